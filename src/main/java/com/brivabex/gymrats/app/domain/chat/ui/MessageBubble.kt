/*
 * Draws one chat message as a bubble: ChatItemBubble picks the background color and hands the
 * message to ChatTextMessage or ChatImageMessage by its type, and other types give an empty
 * bubble. Text messages are linkified, and a tapped link either opens a challenge preview or goes
 * to the platform URI handler. Image messages pass their content to ShimmerImage, clipped to the
 * same bubble shape.
 */
package com.brivabex.gymrats.app.domain.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.api.model.ChatMessageType
import com.brivabex.gymrats.app.domain.chat.state.MessageState
import com.brivabex.gymrats.app.ui.component.LinkifyText
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import java.net.URI
import java.net.URISyntaxException

/**
 * Text bubbles cap at 320dp × 0.8 = 256dp wide, while images fill 80% of the width they are given.
 */
private const val MESSAGE_WIDTH_FRACTION = 0.8f
private val maxBubbleWidth = 320.dp

@Composable
fun ChatItemBubble(messageState: MessageState.Message, gotoChallengePreview: (String) -> Unit) {
    val chatMessage = messageState.chatMessage
    val backgroundBubbleColor =
        when {
            // The image check comes first, so images keep the neutral background even when the
            // current account sent them.
            chatMessage.message_type == ChatMessageType.IMAGE -> MaterialTheme.colorScheme.surfaceVariant
            messageState.isCurrentAccount -> MaterialTheme.colorScheme.primary
            else -> MaterialTheme.colorScheme.surfaceVariant
        }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier =
                Modifier
                    .background(backgroundBubbleColor, messageState.bubbleShape()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            when (chatMessage.message_type) {
                ChatMessageType.TEXT -> {
                    ChatTextMessage(messageState, gotoChallengePreview)
                }
                // Any type other than TEXT or IMAGE falls to the empty branch and shows only the
                // bare background.
                ChatMessageType.IMAGE -> {
                    ChatImageMessage(messageState)
                }
                else -> {}
            }
        }
    }
}

@Composable
fun ChatTextMessage(messageState: MessageState.Message, gotoChallengePreview: (String) -> Unit) {
    val uriHandler = LocalUriHandler.current
    val content = messageState.chatMessage.content
    LinkifyText(
        text = content,
        textColor = messageState.textColor(),
        modifier =
            Modifier
                .padding(12.dp)
                .widthIn(
                    max = maxBubbleWidth * MESSAGE_WIDTH_FRACTION,
                ),
    ) { link ->
        var challengeCode: String? = null
        try {
            val uri = URI(link)
            // Only links on this host are checked for a challenge code; any other host is opened
            // as a plain link.
            if (uri.host == "share.fitness-app.example") {
                val query: Map<String, String>? =
                    uri.query?.split("&")?.associate { pair ->
                        pair.split("=").let {
                            // A pair without "=" maps to an empty value, so "code=AB12&x" gives
                            // code to AB12 and x to "". If a key repeats, associate keeps the last
                            // value.
                            it[0] to it.getOrElse(1) { "" }
                        }
                    }

                // This stays null when the link has no query or no code key, and the link is then
                // opened normally.
                challengeCode = query?.get("code")
            }
        } catch (e: URISyntaxException) {
            // Not a valid URI; it is opened as a plain link below
        }
        if (challengeCode != null) {
            gotoChallengePreview(challengeCode)
        } else {
            uriHandler.openUri(link)
        }
    }
}

@Composable
fun ChatImageMessage(messageState: MessageState.Message) {
    // Clipping to bubbleShape gives the image the same corners as the bubble's background.
    ShimmerImage(
        messageState.chatMessage.content,
        modifier = Modifier
            .clip(messageState.bubbleShape())
            .fillMaxWidth(MESSAGE_WIDTH_FRACTION),
        contentScale = ContentScale.FillWidth,
        alpha = 1f,
    )
}
