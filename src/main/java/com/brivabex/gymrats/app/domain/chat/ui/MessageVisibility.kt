package com.brivabex.gymrats.app.domain.chat.ui

/**
 * Small holder class for whether a message shows its author's avatar and name.
 */
private data class MessageVisibility(
    val showAvatar: Boolean = false,
    val showName: Boolean = false
)
