package com.brivabex.gymrats.app.api.model

import java.time.Instant

/**
 * content is the text, or the image URL for IMAGE messages.
 */
data class ChatMessage(
    val id: Int,
    val content: String,
    val message_type: ChatMessageType?,
    val account: Account,
    val created_at: Instant,
)
