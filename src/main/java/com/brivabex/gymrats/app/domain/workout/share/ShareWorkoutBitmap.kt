package com.brivabex.gymrats.app.domain.workout.share

import android.content.Context
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import com.brivabex.gymrats.app.domain.share.shareBitmap
import com.brivabex.gymrats.app.service.Track

// Renders the captured layer to a bitmap, shares it and records the share event.
suspend fun shareWorkoutBitmap(graphicsLayer: GraphicsLayer, context: Context) {
    val bitmap = graphicsLayer.toImageBitmap().asAndroidBitmap()
    shareBitmap(context, bitmap, "check-in")

    // Recorded only after shareBitmap returns, so an exception there skips the event.
    Track.event(Track.Event.SHARED_WORKOUT)
}
