/*
 * Shows a "more" icon that opens a dropdown with one remove action, and a confirmation dialog that
 * must be accepted before onRemoveMember is called. Two remembered flags hold the menu's and the
 * dialog's visibility across recompositions.
 */
package com.brivabex.gymrats.app.domain.profile.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@ExperimentalMaterial3Api
@Composable
fun ProfileMoreOptions(memberName: String, onRemoveMember: () -> Unit) {
    val more = painterResource(R.drawable.ic_more)
    // The dialog has its own flag, separate from the menu's, so the dialog can stay open after the
    // menu closes; both flags start false.
    var displayMenu by remember { mutableStateOf(false) }
    var areYouSureOpen by remember { mutableStateOf(false) }
    IconButton(onClick = { displayMenu = true }) {
        Icon(
            more, "More"
        )
    }
    DropdownMenu(expanded = displayMenu, onDismissRequest = { displayMenu = false }) {
        // Clearing displayMenu here hides the dropdown, so only the dialog is showing while the
        // user confirms.
        DropdownMenuItem(text = { Text("Remove Member") }, onClick = {
            displayMenu = false
            areYouSureOpen = true
        })
    }

    if (areYouSureOpen) {
        // Tapping outside the dialog or pressing Cancel only clears the flag; onRemoveMember runs
        // solely from the confirm button, right after the dialog is hidden.
        AlertDialog(
            onDismissRequest = { areYouSureOpen = false  },
            confirmButton = {
                Button(
                    onClick = { areYouSureOpen = false; onRemoveMember() },
                ) { Text("Remove member")}
            },
            dismissButton = {
                Button(onClick = {  areYouSureOpen = false; },
                    colors = ButtonStyle.secondaryColors()
                ) { Text("Cancel")}
            },
            title = {
                Text(
                    stringResource(id = R.string.areYouSureYouWantToRemove) + " " + memberName + "?",
                )
            },
        )
    }
}
