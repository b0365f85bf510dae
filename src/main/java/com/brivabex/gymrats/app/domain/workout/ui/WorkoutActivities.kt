/*
 * Renders a workout's activities from a ResultState, showing nothing while loading, on failure, or
 * when the success list holds fewer than two entries. WorkoutActivities picks the case,
 * WorkoutActivityList stacks one WorkoutActivityItem per activity in a column, and each item shows
 * an optional round icon beside a title and an optional detail line. The distance unit passes
 * unchanged down to each item's details text.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage

@Composable
fun WorkoutActivities(
    workoutActivities: ResultState<List<WorkoutActivity>>,
    distanceUnit: DistanceUnit
) {
    when (workoutActivities) {
        is ResultState.Loading -> Unit
        is ResultState.Failure -> Unit
        is ResultState.Success -> {
            // Only lists of two or more activities are drawn, so an empty list or a single
            // activity renders nothing at all.
            if (workoutActivities.data.size > 1) {
                WorkoutActivityList(workoutActivities.data, distanceUnit)
            }
        }
    }
}

@Composable
fun WorkoutActivityList(activities: List<WorkoutActivity>, distanceUnit: DistanceUnit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Items are drawn in list order, top to bottom, with no sorting or filtering.
        for (activity in activities) {
            WorkoutActivityItem(activity, distanceUnit)
        }
    }
}

@Composable
fun WorkoutActivityItem(activity: WorkoutActivity, distanceUnit: DistanceUnit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val activityIcon = activity.icon()
        // The spacer is added only with the icon, so without one the text starts at the row's 20dp
        // padding.
        if (activityIcon != null) {
            CircleShimmerImage(
                imageUrl = activityIcon,
                size = 30.dp
            )
            Spacer(modifier = Modifier.width(10.dp))
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null activity name falls back to the localized activity label, so the title is
            // always present.
            val name = activity.name() ?: stringResource(id = R.string.activity)
            // Both labels are lowercased before being handed to detailsString.
            val points = stringResource(id = R.string.points).lowercase()
            val steps = stringResource(id = R.string.steps).lowercase()
            val details = activity.detailsString(distanceUnit, steps, points, true)
            val list = listOfNotNull(name, details)

            if (list.isNotEmpty()) {
                // The first element is always the title; the second exists only when details was
                // non-null, e.g. null details gives a one-line item.
                val (name, description) = list.first() to list.getOrNull(1)

                Text(text = name)
                if (description != null) {
                    Text(
                        text = description,
                        style = MaterialTheme.typography.labelMedium.copy(color = MaterialTheme.colorScheme.secondary),
                    )
                }
            }
        }
    }
}
