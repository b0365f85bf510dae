/*
 * Displays one photo at full screen width that the user can zoom, taking either a workout medium
 * or a plain image URL; the medium overload only passes its url on. The outer Box modifier sets
 * the frame: full width, an optional rounded clip, and either the given aspect ratio or a
 * minAspectRatio of 0.75. The inner ShimmerImage fills that frame and carries the zoom state.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.api.model.WorkoutMedium
import com.brivabex.gymrats.app.extension.minAspectRatio
import com.brivabex.gymrats.app.foundation.zoomie.rememberZoomState
import com.brivabex.gymrats.app.ui.component.ShimmerImage

import unnamed.zoomable

@Composable
fun SinglePhoto(
    medium: WorkoutMedium,
    aspectRatio: Float? = null,
    applyShape: Boolean = false
) = SinglePhoto(
    medium.url,
    aspectRatio,
    applyShape
)

@Composable
fun SinglePhoto(
    imageUrl: String,
    aspectRatio: Float? = null,
    applyShape: Boolean = false
) {
    val modifier = Modifier
        .fillMaxWidth()
        .let {
            if (applyShape) {
                it.clip(RoundedCornerShape(10.dp))
            } else it
        }
        .let {
            // With a ratio the height is fixed from the width, e.g. 1.5 on a 300dp width gives a
            // 200dp frame; without one the frame is left to minAspectRatio(0.75f).
            if (aspectRatio != null) {
                it.aspectRatio(aspectRatio)
            } else it.minAspectRatio(0.75f)
        }

    // The same state is handed to zoomable below, so the zoom stays tied to this composable.
    val state = rememberZoomState()

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // A fixed ratio crops the image to fill that frame; with no ratio the image uses FillWidth
        // and a content aspect ratio of 1f.
        ShimmerImage(
            imageUrl = imageUrl,
            modifier = Modifier
                .fillMaxSize()
                .zoomable(state),
            contentScale = if (aspectRatio == null) ContentScale.FillWidth else ContentScale.Crop,
            contentAspectRatio = if (aspectRatio == null) 1f else null
        )
    }
}
