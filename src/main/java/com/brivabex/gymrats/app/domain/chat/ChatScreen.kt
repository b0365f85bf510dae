/*
 * Shows one challenge's chat. It collects the view model's state flows and shows either the
 * message list or an empty-chat label above an input bar. A preview appears on top when an image
 * is picked. The socket connection follows the screen's lifecycle: it opens on resume and closes
 * on pause. Text and photos go to the view model, but a picked image is only held as a Uri until
 * the preview sends or cancels it.
 */
package com.brivabex.gymrats.app.domain.chat

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.chat.ui.MessageInput
import com.brivabex.gymrats.app.domain.chat.ui.Messages
import com.brivabex.gymrats.app.domain.chat.ui.SendImagePreview
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.effect.OnLifecycleEvent
import kotlinx.coroutines.launch

@Composable
fun ChatScreen(model: ChatViewModel = hiltViewModel()) {
    val challengeResult by model.challenge.collectAsState()
    // The title stays null until the challenge result carries data.
    val challenge: Challenge? = challengeResult.data()
    val loading by model.loading.collectAsState()
    val messages by model.messages.collectAsState()
    val noChatsLabelHidden by model.noChatsLabelHidden.collectAsState()
    val latestMessage by model.latestMessage.collectAsState()

    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // Remembered across recompositions; any non-null value makes the send preview appear below.
    var imageToSend by remember { mutableStateOf<Uri?>(null) }

    // Keyed on the latest message, so the effect restarts only when a different message arrives;
    // the initial null returns early.
    LaunchedEffect(latestMessage) {
        if(latestMessage == null) return@LaunchedEffect

        // The list keeps the message that was newest in place when one is added below it, so that
        // message now stands at index 1 (or at 0, partly hidden, while the messages do not fill
        // the list). Auto-scroll is skipped once the reader has scrolled further back.
        if(listState.firstVisibleItemIndex > 1) return@LaunchedEffect

        // Launched in the remembered scope rather than the effect's own coroutine, so a newer
        // message restarting the effect does not cancel an animation already running.
        scope.launch {
            listState.animateScrollToItem(0, 0)
        }
    }

    // Pause and resume pair up, so a socket opened on resume is closed whenever the screen leaves
    // the foreground.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> model.connectToSocket()
            Lifecycle.Event.ON_PAUSE -> model.disconnectFromSocket()
            else -> {}
        }
    }

    BaseScreen(
        title = challenge?.name,
        topBarStyle = TopBarStyle.CENTER,
        horizontalPadding = 0.dp,
        loading = loading,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState
    ) {
        Column {
            // Both branches take the same weighted slot, so the input bar stays at the bottom
            // whether or not messages are shown.
            if (noChatsLabelHidden) {
                Messages(
                    messages = messages,
                    navigateToProfile = model::navigateToProfile,
                    gotoChallengePreview = model::gotoChallengePreview,
                    lazyListState = listState,
                    loadMore = model::loadNextPage,
                    modifier = Modifier.weight(1f),
                    deleteMessage = model::deleteMessage
                )
            } else {
                // Fills the space above the input and centres the label both ways.
                Column(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(stringResource(R.string.noChat))
                }
            }

            MessageInput(
                onMessageSent = { model.sendMessage(it) },
                onPickedImage = { imageToSend = it },
                resetScroll = { scope.launch { listState.scrollToItem(0, 0) } },
                modifier = Modifier.navigationBarsPadding().imePadding()
            )
        }

        // Drawn after the column, so the preview overlays the chat instead of taking space in it.
        imageToSend?.let {
            SendImagePreview(
                uri = it,
                onCancel = { imageToSend = null },
                onSend = { uri ->
                    imageToSend = null
                    model.sendPhoto(uri = uri)
                }
            )
        }
    }
}
