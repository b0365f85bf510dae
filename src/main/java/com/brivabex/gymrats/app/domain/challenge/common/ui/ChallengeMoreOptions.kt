/*
 * Shows an overflow icon that opens a dropdown of challenge actions, with a confirmation dialog in
 * front of leaving. Two remembered booleans drive the UI, one for the menu and one for the leave
 * dialog. Every menu item closes the menu before acting, and leave runs only after the dialog
 * confirms it.
 */
package com.brivabex.gymrats.app.domain.challenge.common.ui

import android.content.Context
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge

@Composable
fun ChallengeMoreOptions(
    challenge: Challenge?,
    owner: Boolean,
    edit: () -> Unit,
    invite: (Context) -> Unit,
    leave: () -> Unit
) {
    var displayMenu by remember { mutableStateOf(false) }
    var leaveChallengeDialogOpen by remember { mutableStateOf(false) }
    val more = painterResource(id = R.drawable.ic_more)
    // Read here during composition because onClick lambdas are not composable and cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    IconButton(onClick = { displayMenu = true }) {
        Icon(more, contentDescription = "More")
    }
    DropdownMenu(
        expanded = displayMenu,
        onDismissRequest = { displayMenu = false }) {
        DropdownMenuItem(text = { Text("Invite Friends") }, onClick = {
            displayMenu = false
            invite(context)
        })
        // Non-owners never see the edit entry.
        if (owner) {
            DropdownMenuItem(text = { Text("Edit Challenge") }, onClick = {
                displayMenu = false
                edit()
            })
        }
        // Only opens the dialog; nothing is left until the user confirms.
        DropdownMenuItem(text = { Text("Leave Challenge") }, onClick = {
            displayMenu = false
            leaveChallengeDialogOpen = true
        })
    }
    // Both dialog callbacks clear the flag, so the dialog closes whether the user cancels or
    // leaves.
    if (leaveChallengeDialogOpen) {
        LeaveChallengeDialog(
            challenge = challenge,
            onCancel = { leaveChallengeDialogOpen = false },
            onLeave = {
                leaveChallengeDialogOpen = false
                leave()
            })
    }
}
