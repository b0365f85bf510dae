/*
 * Maps a challenge's scoring mode to display text by picking a string resource id and passing it
 * to the caller's translate function, so this object needs no Android context. scoreByMetric gives
 * the unit shown beside a score, and scoreByName gives the name of what is measured. Both return
 * an empty string for a null or unlisted mode.
 */
package com.brivabex.gymrats.app.helper

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit

object TranslationHelper {
    fun scoreByMetric(scoreBy: Challenge.ScoreBy?, translate: (Int) -> (String), distanceUnit: DistanceUnit) =
        when (scoreBy) {
            Challenge.ScoreBy.WORKOUTS -> translate(R.string.checkIns)
            // Distance is the only mode whose label depends on a second argument: MILES picks the
            // miles string, KILOMETERS the kilometers string, and any other unit gives an empty
            // string.
            Challenge.ScoreBy.DISTANCE -> when (distanceUnit) {
                DistanceUnit.MILES -> translate(R.string.miles)
                DistanceUnit.KILOMETERS -> translate(R.string.kilometers)
                else -> ""
            }
            Challenge.ScoreBy.DURATION -> translate(R.string.minutes)
            Challenge.ScoreBy.STEPS -> translate(R.string.steps)
            Challenge.ScoreBy.CALORIES -> translate(R.string.calories)
            Challenge.ScoreBy.POINTS -> translate(R.string.points)
            Challenge.ScoreBy.DAYS -> translate(R.string.daysActive)
            else -> ""
        }

    fun scoreByName(scoreBy: Challenge.ScoreBy?, translate: (Int) -> (String)) =
        when (scoreBy) {
            Challenge.ScoreBy.WORKOUTS -> translate(R.string.checkInCount)
            Challenge.ScoreBy.DISTANCE -> translate(R.string.distance)
            Challenge.ScoreBy.DURATION -> translate(R.string.duration)
            Challenge.ScoreBy.STEPS -> translate(R.string.steps)
            Challenge.ScoreBy.CALORIES -> translate(R.string.calories)
            Challenge.ScoreBy.POINTS -> translate(R.string.hustlePoints)
            Challenge.ScoreBy.DAYS -> translate(R.string.daysActive)
            else -> ""
        }
}
