/*
 * Shows a per-message menu whose open flag is a caller-owned MutableState, so the caller opens it
 * and every action here closes it. Copy puts the message content on the clipboard, and delete just
 * calls the caller's callback.
 */
package com.brivabex.gymrats.app.domain.chat.ui

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString

import com.brivabex.gymrats.app.api.model.ChatMessage

/**
 * Dropdown menu for a message with options to copy or delete
 */
@Composable
fun MessageDropdownMenu(
    expandedState: MutableState<Boolean>,
    chatMessage: ChatMessage,
    onDeleteClick: () -> Unit,
    isDeleteEnabled: Boolean
) {
    val clipboardManager = LocalClipboardManager.current
    
    // Dismissing by tapping outside or pressing back clears the same shared flag, keeping the
    // caller's state in sync.
    DropdownMenu(
        expanded = expandedState.value,
        onDismissRequest = { expandedState.value = false }
    ) {
        DropdownMenuItem(
            text = { Text("Copy Text") },
            onClick = {
                clipboardManager.setText(AnnotatedString(chatMessage.content))
                expandedState.value = false
            }
        )

        // When deletion is disabled, the delete item is left out of the menu entirely rather than
        // shown greyed out.
        if (isDeleteEnabled) {
            // Option to delete message
            DropdownMenuItem(
                text = { Text("Delete Message") },
                onClick = {
                    onDeleteClick()
                    expandedState.value = false
                }
            )
        }
    }
}
