/*
 * Renders one chat message as a row holding the sender's avatar, the sender's name and the message
 * bubble, which carries a long-press menu. The sender account comes from the message state and
 * feeds both the avatar and the name line. The row's horizontal arrangement and the column's
 * alignment also come from the message state. Profile taps, challenge preview navigation and
 * deletion are passed up through the callbacks, so this composable changes no data itself.
 */
package com.brivabex.gymrats.app.domain.chat.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.ChatMessage
import com.brivabex.gymrats.app.domain.chat.state.MessageState
import com.brivabex.gymrats.app.domain.common.avatar.Avatar

/**
 * The combinedClickable modifier used for the long press is marked experimental in Compose
 * Foundation, hence the opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun Message(
    onProfileClick: (Account) -> Unit,
    gotoChallengePreview: (String) -> Unit,
    messageState: MessageState.Message,
    onDeleteMessage: (ChatMessage) -> Unit,
) {
    // The avatar tap and the name text both read this one account, so the profile callback
    // receives the same account whose name is shown.
    val account = messageState.chatMessage.account

    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .fillMaxWidth(),
        horizontalArrangement = messageState.arrangment(),
        verticalAlignment = Alignment.Top,
    ) {
        // The Bottom alignment overrides the row's Top alignment for the avatar only, so it sits
        // level with the bottom of the name and bubble column.
        Avatar(Modifier.padding(end = 4.dp).align(Alignment.Bottom), account, size = 32.dp, onClick = { onProfileClick(account) })
        Spacer(Modifier.width(8.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = messageState.alignment(),
        ) {

            Row(
                modifier =
                    Modifier
                        // Merge the name row into a single semantics node
                        .semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = account.full_name,
                    modifier = Modifier.alignBy(LastBaseline),
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Spacer(Modifier.height(4.dp))
            // A long press on the bubble opens its menu (copy, and delete for your own messages).
            val menuExpanded = remember { mutableStateOf(false) }
            // The empty onClick fills the parameter combinedClickable requires, leaving short taps
            // with no action.
            Box(modifier = Modifier.combinedClickable(onClick = {}, onLongClick = { menuExpanded.value = true })) {
                ChatItemBubble(messageState, gotoChallengePreview)
                // Because the menu sits in the same Box as the bubble, it anchors there. It reads
                // and writes the same menuExpanded state the long press sets.
                MessageDropdownMenu(
                    expandedState = menuExpanded,
                    chatMessage = messageState.chatMessage,
                    onDeleteClick = { onDeleteMessage(messageState.chatMessage) },
                    isDeleteEnabled = messageState.isCurrentAccount
                )
            }
        }
    }
}
