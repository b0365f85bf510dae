/*
 * Marks which input button the chat row highlights; see MessageInputSelector.
 */
package com.brivabex.gymrats.app.domain.chat.ui

/**
 * What the message input has open besides the keyboard: nothing, or the photo picker.
 */
enum class InputSelector {
    NONE,
    PHOTO
}
