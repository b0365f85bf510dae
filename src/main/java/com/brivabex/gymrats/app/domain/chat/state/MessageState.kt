/*
 * Models each row of a chat list as either a day header or a message, both giving key() as a
 * stable identity for the list. DayHeader turns its timestamp into a label such as "Today at 2:05
 * PM". Message derives its row layout, bubble shape and text color from MessageArrangementHelper,
 * chosen by whether the current account sent it, except that image messages override the shape.
 */
package com.brivabex.gymrats.app.domain.chat.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ChatMessage
import com.brivabex.gymrats.app.api.model.ChatMessageType
import com.brivabex.gymrats.app.helper.MessageArrangementHelper
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

sealed interface MessageState {
    /**
     * Keys must not collide across variants, so each variant prefixes its own.
     */
    fun key(): String

    data class DayHeader(val date: LocalDateTime) : MessageState {
        override fun key(): String {
            return "day-header-$date"
        }

        fun formattedDate(translate: (Int) -> String): String {
            val now = LocalDateTime.now()
            // Fields are compared one by one because date carries a time of day, so direct
            // equality with now would almost never match.
            val isToday =
                date.year == now.year &&
                    date.month == now.month &&
                    date.dayOfMonth == now.dayOfMonth
            val isSameYear = date.year == now.year
            val dateLabel =
                when {
                    isToday -> translate(R.string.today)
                    // For example, a date earlier this year becomes "Tue, Mar 4" and an older one
                    // "Mar 4, 2021", using the default locale.
                    isSameYear -> date.format(DateTimeFormatter.ofPattern("E, MMM d"))
                    else -> date.format(DateTimeFormatter.ofPattern("MMM d, yyyy"))
                }
            val timeLabel = date.format(DateTimeFormatter.ofPattern("h:mm a"))
            return "$dateLabel at $timeLabel"
        }
    }

    data class Message(
        val chatMessage: ChatMessage,
        val isCurrentAccount: Boolean,
    ) : MessageState {
        override fun key(): String {
            return "chat-message:${chatMessage.id}"
        }

        /**
         * Each of these calls builds a fresh helper from isCurrentAccount, so nothing is cached
         * between calls.
         */
        fun arrangment(): Arrangement.Horizontal = MessageArrangementHelper(isCurrentAccount).arrangement()

        fun alignment(): Alignment.Horizontal = MessageArrangementHelper(isCurrentAccount).alignment()

        // Images get evenly rounded corners instead of the chat bubble tail
        fun bubbleShape(): RoundedCornerShape =
            if (chatMessage.message_type == ChatMessageType.IMAGE) {
                RoundedCornerShape(10.dp)
            } else {
                MessageArrangementHelper(isCurrentAccount).bubbleShape()
            }

        fun textColor(): Color = MessageArrangementHelper(isCurrentAccount).textColor()
    }
}
