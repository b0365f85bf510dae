/*
 * Chooses the row arrangement, horizontal alignment, bubble shape and text color for a chat
 * message, each depending only on whether the message belongs to the current account, so the
 * current account's own messages align to the end and use the reversed bubble shape.
 */
package com.brivabex.gymrats.app.helper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.brivabex.gymrats.app.arrangement.reverse
import com.brivabex.gymrats.app.domain.chat.state.chatBubbleShape
import com.brivabex.gymrats.app.domain.chat.state.reverseChatBubbleShape

class MessageArrangementHelper(private val isCurrentAccount: Boolean) {
  fun arrangement(): Arrangement.Horizontal = if (isCurrentAccount) Arrangement.reverse else Arrangement.Start

  fun alignment(): Alignment.Horizontal = if (isCurrentAccount) Alignment.End else Alignment.Start

  fun bubbleShape(): RoundedCornerShape = if (isCurrentAccount) reverseChatBubbleShape else chatBubbleShape

  /**
   * Color.Unspecified lets the text keep the color its style supplies, while own messages are
   * forced to white.
   */
  fun textColor(): Color = if (isCurrentAccount) Color.White else Color.Unspecified
}
