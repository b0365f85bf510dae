/*
 * Shows a more-options icon that opens a menu to edit or remove a workout, but only for the owner;
 * for anyone else nothing is drawn. Edit closes the menu and calls edit at once. Remove closes the
 * menu and opens a confirmation dialog, and remove runs only after that dialog confirms.
 */
package com.brivabex.gymrats.app.domain.workout.ui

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivabex.gymrats.app.R

@Composable
public fun WorkoutMoreOptions(
    owner: Boolean,
    edit: () -> Unit,
    remove: () -> Unit,
) {
    // Remembered so the menu's open state survives recomposition; it starts closed.
    var displayMenu by remember { mutableStateOf(false) }
    // Kept apart from displayMenu so the menu can close before the dialog appears.
    var removeDialogOpen by remember { mutableStateOf(false) }
    val more = painterResource(id = R.drawable.ic_more)

    // Only one branch exists, so a false owner composes nothing.
    when {
        owner -> {
            IconButton(
                onClick = {
                    displayMenu = true
                },
            ) {
                Icon(
                    painter = more,
                    contentDescription = "More",
                )
            }

            DropdownMenu(
                expanded = displayMenu,
                onDismissRequest = {
                    displayMenu = false
                },
            ) {
                DropdownMenuItem(
                    text = { Text(text = stringResource(id = R.string.label_edit_workout)) },
                    onClick = {
                        displayMenu = false
                        edit()
                    },
                )

                // Both flags change in one click: the menu hides and the confirmation dialog shows
                // in its place.
                DropdownMenuItem(
                    text = { Text(text = stringResource(id = R.string.label_remove_workout)) },
                    onClick = {
                        displayMenu = false
                        removeDialogOpen = true
                    },
                )
            }

            // Cancel and confirm both clear the flag, so the dialog leaves the composition either
            // way.
            if (removeDialogOpen) {
                RemoveWorkoutDialog(
                    onCancel = {
                        removeDialogOpen = false
                    },
                    onRemove = {
                        removeDialogOpen = false
                        remove()
                    },
                )
            }
        }
    }
}
