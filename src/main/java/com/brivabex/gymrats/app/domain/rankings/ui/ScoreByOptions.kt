/*
 * Shows a button labelled with the current scoring choice that opens a dropdown of six fixed
 * choices; a pick closes the menu and passes the matching Challenge.ScoreBy value to the caller's
 * selected callback.
 */
package com.brivabex.gymrats.app.domain.rankings.ui

import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun ScoreByOptions(translatedScoreBy: String, selected: (Challenge.ScoreBy) -> Unit) {

    // Menu visibility is local state that remember keeps across recompositions.
    var displayMenu by remember {
        mutableStateOf(false)
    }

    // The caller supplies the label already translated, so it is not derived from the enum here.
    Button(onClick = { displayMenu = true }, colors = ButtonStyle.secondaryColors()) {
        Text(translatedScoreBy)
    }

    // Tapping outside or pressing back only closes the menu and reports no selection.
    DropdownMenu(expanded = displayMenu, onDismissRequest = { displayMenu = false }) {

        // Each item clears displayMenu before calling selected, so every pick closes the menu.
        DropdownMenuItem(text = { Text("Workouts") }, onClick = {
            displayMenu = false
            selected(Challenge.ScoreBy.WORKOUTS)
        })
        DropdownMenuItem(text = { Text("Duration") }, onClick = {
            displayMenu = false
            selected(Challenge.ScoreBy.DURATION)
        })
        DropdownMenuItem(text = { Text("Distance") }, onClick = {
            displayMenu = false
            selected(Challenge.ScoreBy.DISTANCE)
        })
        DropdownMenuItem(text = { Text("Calories") }, onClick = {
            displayMenu = false
            selected(Challenge.ScoreBy.CALORIES)
        })
        DropdownMenuItem(text = { Text("Steps") }, onClick = {
            displayMenu = false
            selected(Challenge.ScoreBy.STEPS)
        })
        DropdownMenuItem(text = { Text("Points") }, onClick = {
            displayMenu = false
            selected(Challenge.ScoreBy.POINTS)
        })

    }

}
