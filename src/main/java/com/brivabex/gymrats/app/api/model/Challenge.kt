package com.brivabex.gymrats.app.api.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.brivabex.gymrats.app.R

/**
 * Reads LocalContext, so it must run inside composition; unlabeled cases yield an empty string.
 */
@Composable fun Challenge.ScoreBy.metricName(distanceUnit: DistanceUnit): String {
    val context = LocalContext.current
    val resourceString: (Int) -> String = { context.getString(it) }

    return when (this) {
        Challenge.ScoreBy.WORKOUTS -> resourceString(R.string.checkIns)
        Challenge.ScoreBy.DURATION -> resourceString(R.string.timeActive)
        Challenge.ScoreBy.STEPS -> resourceString(R.string.steps)
        Challenge.ScoreBy.CALORIES -> resourceString(R.string.calories)
        Challenge.ScoreBy.DAYS -> resourceString(R.string.daysActive)
        // The distance label follows the user's unit; any other unit gives an empty label.
        Challenge.ScoreBy.DISTANCE -> when(distanceUnit) {
            DistanceUnit.MILES -> resourceString(R.string.miles)
            DistanceUnit.KILOMETERS -> resourceString(R.string.kilometers)
            else -> ""
        }
        Challenge.ScoreBy.POINTS -> resourceString(R.string.points)
        Challenge.ScoreBy.UNKNOWN -> ""
        null -> ""
    }
}
