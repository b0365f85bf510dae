/*
 * Renders a chat conversation as a reversed lazy list built from MessageState entries, drawing day
 * headers as centered bold dates and handing message entries, with the profile, challenge and
 * delete callbacks, to Message. The caller owns the LazyListState, and the same state goes to
 * OnBottomReached so that more entries can be requested through loadMore.
 */
package com.brivabex.gymrats.app.domain.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.ChatMessage
import com.brivabex.gymrats.app.domain.chat.state.MessageState
import com.brivabex.gymrats.app.extension.OnBottomReached

@Composable
fun Messages(
    messages: List<MessageState>,
    navigateToProfile: (Account) -> Unit,
    gotoChallengePreview: (String) -> Unit,
    lazyListState: LazyListState,
    loadMore: () -> Unit,
    modifier: Modifier = Modifier,
    deleteMessage: (ChatMessage) -> Unit
) {
    val context = LocalContext.current
    // Resolves string resource ids through the current context, so formattedDate can build
    // localized text without holding a Context itself.
    val translate = { it: Int -> context.getString(it) }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // With reverseLayout the first element of messages is placed at the bottom of the screen,
        // and later elements stack upward.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            reverseLayout = true
        ) {
            messages.forEach { messageState ->
                item(key = messageState.key()) {
                    // Any MessageState subtype other than these two still gets an item slot, but
                    // it draws nothing.
                    when (messageState) {
                        is MessageState.DayHeader -> {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp, bottom = 4.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = messageState.formattedDate(translate),
                                    color = MaterialTheme.colorScheme.secondary,
                                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                                )
                            }
                        }

                        is MessageState.Message -> Message(
                            navigateToProfile,
                            gotoChallengePreview,
                            messageState,
                            deleteMessage
                        )

                        else -> {}
                    }
                }
            }
        }
        // This is called after the list inside the same Box and reads the shared lazyListState,
        // with 10 and loadMore passed through unchanged.
        lazyListState.OnBottomReached(10, loadMore)
    }
}
