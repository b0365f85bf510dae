/*
 * Draws a full-width bottom bar for the workout-logging screen, padded 20dp at the sides and 10dp
 * vertically, with a "Library" button that runs the fromLibrary callback when tapped. The caller
 * supplies both callbacks, and the bar keeps no state of its own.
 */
package com.brivabex.gymrats.app.domain.workout_camera.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LogWorkoutBottomBar(
    fromLibrary: () -> Unit,
    fromDevice: () -> Unit,
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp, vertical = 10.dp), contentAlignment = Alignment.TopStart) {
        // With SpaceBetween, the first child sits at the start edge and the last at the end edge,
        // so a single child stays at the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ){
            // The text and icon are white over the given container color, and the 10dp padding on
            // every side sets the button's tap area around the icon and label.
            Button(
                onClick = fromLibrary,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Unspecified, contentColor = Color.White),
                contentPadding = PaddingValues(all = 10.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = "Text icon" // Accessibility description
                )
                Text("Library")
            }
        }
    }
}
