/*
 * Shows a workout's title in the large title style and, below it, its description when there is
 * one. Both sit in a left-aligned column with 4dp between items, inside a full-width box with 20dp
 * padding on the left and right.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.ui.component.ExpandableText

@Composable
fun WorkoutContent(workout: Workout) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = workout.title,
                style = MaterialTheme.typography.titleLarge
            )
            // A null description adds no child, and spacedBy only puts space between children, so
            // a title on its own has no gap below it.
            if (workout.description != null) {
                ExpandableText(workout.description)
            }
        }
    }
}
