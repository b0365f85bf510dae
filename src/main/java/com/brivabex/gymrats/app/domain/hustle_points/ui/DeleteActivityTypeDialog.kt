/*
 * Shows a stateless confirmation dialog for deleting an activity type and reports the choice to
 * the caller through two callbacks. The dialog never closes itself, so the caller decides when to
 * show it and must hide it.
 */
package com.brivabex.gymrats.app.domain.hustle_points.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun DeleteActivityTypeDialog(onCancel: () -> Unit, onDelete: () -> Unit) {
    // Tapping outside or pressing back calls onCancel, just like the Cancel button.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = { Button(onClick = onDelete) { Text("Delete") } },
        dismissButton = {
            Button(
                onClick = onCancel,
                colors = ButtonStyle.secondaryColors()
            ) { Text("Cancel") }
        },
        title = { Text("Delete activity type") },
        text = { Text("Are you sure you want to delete this activity type?") }
    )
}
