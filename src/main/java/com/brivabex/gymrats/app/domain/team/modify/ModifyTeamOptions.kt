/*
 * Shows a team's overflow menu and a confirmation dialog for removing the team. Nothing is drawn
 * unless a team is present and the viewer is an admin, a member or both. Two remembered flags
 * drive the UI: one opens the dropdown and the other shows the dialog. Edit and leave close the
 * menu and call their callbacks straight away. Remove only opens the dialog, and removeTeam runs
 * only from its confirm button.
 */
package com.brivabex.gymrats.app.domain.team.modify

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Team
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun ModifyTeamOptions(
    team: Team?,
    admin: Boolean,
    teamMember: Boolean,
    leaveTeam: () -> Unit,
    removeTeam: () -> Unit,
    editTeam: () -> Unit,
) {
    // These returns happen before any state is remembered, so the composable emits nothing for a
    // missing team or for a viewer who is neither admin nor member.
    if (team == null) return
    if (!admin && !teamMember) return

    // This flag is set only by the remove menu item and cleared by either dialog button or by
    // dismissal.
    var removeTeamDialogOpen by remember { mutableStateOf(false) }
    var displayMenu by remember { mutableStateOf(false) }
    val more = painterResource(R.drawable.ic_more)

    // A viewer who reaches here without membership must be an admin, so only admins who are not
    // members get the 16dp gap before the icon.
    if (!teamMember) {
        Spacer(modifier = Modifier.width(16.dp))
    }

    IconButton(onClick = { displayMenu = true }) {
        Icon(painter = more, contentDescription = "More")
    }

    DropdownMenu(
        expanded = displayMenu,
        onDismissRequest = { displayMenu = false },
    ) {
        // Edit appears for every viewer past the early returns, including members who are not
        // admins.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.edit)) },
            onClick = {
                displayMenu = false
                editTeam()
            }
        )

        // An admin who is also a member sees both leave and remove.
        if (teamMember) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.leaveTeam)) },
                onClick = {
                    displayMenu = false
                    leaveTeam()
                }
            )
        }

        if (admin) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.removeTeam)) },
                onClick = {
                    displayMenu = false
                    removeTeamDialogOpen = true
                }
            )
        }
    }

    // Dismissing or cancelling only clears the flag, so removeTeam is never called from those
    // paths.
    if (removeTeamDialogOpen) {
        AlertDialog(
            onDismissRequest = { removeTeamDialogOpen = false },
            confirmButton = {
                Button(onClick = {
                    removeTeamDialogOpen = false
                    removeTeam()
                }) {
                    // Confirming clears the flag before calling removeTeam, so the dialog leaves
                    // composition on the next recomposition.
                    Text(text = stringResource(R.string.remove))
                }
            },
            dismissButton = {
                Button(
                    onClick = { removeTeamDialogOpen = false },
                    colors = ButtonStyle.secondaryColors()
                ) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text(text = "${stringResource(R.string.areYouSureYouWantToRemove)} ${team.name}?") },
        )
    }
}
