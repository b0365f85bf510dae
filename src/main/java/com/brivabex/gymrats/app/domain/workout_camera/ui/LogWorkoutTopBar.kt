/*
 * Builds a black Material 3 top app bar titled "LogWO" with a white plus-icon button in the
 * navigation slot that forwards taps to the caller's onClick.
 */
package com.brivabex.gymrats.app.domain.workout_camera.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The opt-in is required because Material 3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LogWorkoutTopBar(onClick: () -> Unit) {
    // Only the container color is overridden, so the other bar colors keep their defaults.
    val topBarColors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black)
    TopAppBar( title = {
        Text("LogWO", color = Color.White)

    }, navigationIcon = {

        IconButton( content = {
            Icon(
                modifier = Modifier.size(30.dp),
                tint = Color.White,
                imageVector = Icons.Default.Add,
                contentDescription = "menu"
            )
        },
            onClick = onClick)
    }, colors = topBarColors)
}
