/*
 * Draws a full-width, rounded 20dp bar showing how much of a challenge's time window has passed,
 * in the brand color over the tertiary track.
 */
package com.brivabex.gymrats.app.domain.challenge.details.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.ui.theme.AppColor

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

@Composable
fun ChallengeProgressIndicator(challenge: Challenge) {
    // Share of the challenge's duration that has passed, measured in whole hours
    val progress = remember {
        // remember has no keys, so the fraction is computed once when this enters composition. It
        // is not recalculated as time passes or when a different challenge is passed in.
        val now = LocalDateTime.now()
        val dateDiff = challenge.start_date.until(challenge.end_date, ChronoUnit.HOURS)
        val currentDiff = challenge.start_date.until(now, ChronoUnit.HOURS)

        // A Float divided by the Long hour span, so a 240-hour challenge that is 60 hours in gives
        // 0.25. Nothing clamps the result: it is negative before the start and above 1 after the
        // end.
        currentDiff.toFloat() / dateDiff
    }
    LinearProgressIndicator(progress = progress,
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp),
        color = AppColor.brand,
        trackColor = MaterialTheme.colorScheme.tertiary,
        strokeCap = StrokeCap.Round
    )
}
