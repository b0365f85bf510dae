/*
 * Shows a workout's media inside a horizontally padded box: a pager over all media items when the
 * list is non-empty, otherwise the single photoUrl image, and nothing when neither exists.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.SimpleCache

import com.brivabex.gymrats.app.api.model.Workout

/**
 * Opt-in is needed because SimpleCache belongs to Media3's unstable API; the cache is only passed
 * through to the pager.
 */
@androidx.annotation.OptIn(UnstableApi::class)
@Composable
fun WorkoutMedia(workout: Workout, photoUrl: String?, cache: SimpleCache) {
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Show all media items if available
        if (!workout.media.isNullOrEmpty()) {
            WorkoutMediaPager(
                media = workout.media,
                cache = cache
            )
        }
        // Otherwise fall back to the single photo URL
        else if (photoUrl != null) {
            SinglePhoto(photoUrl, applyShape = true)
        }
    }
}
