/*
 * Shows a confirmation dialog before a workout is deleted. Delete calls onRemove, while both
 * Cancel and a dismiss request, such as tapping outside the dialog or pressing back, call
 * onCancel.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun RemoveWorkoutDialog(onCancel: () -> Unit, onRemove: () -> Unit) = AlertDialog(
    onDismissRequest = onCancel,
    confirmButton = {
        Button(onClick = onRemove) {
            Text("Delete")
        }
    },
    dismissButton = {
        Button(
            colors = ButtonStyle.secondaryColors(),
            onClick = onCancel
        ) {
            Text("Cancel")
        }
    },
    title = {
        Text(
            text = "Confirm delete."
        )
    },
    text = {
        Text(text = "Do you really want to delete this workout?")
    }
)
