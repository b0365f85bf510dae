package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import com.brivabex.gymrats.app.foundation.zoomie.ZoomState

/**
 * Pinch to zoom, drag to pan while zoomed, double tap to zoom in or back out. A one-finger drag on
 * unzoomed content is left unconsumed, so a surrounding pager or list still scrolls.
 */
fun Modifier.zoomable(zoomState: ZoomState): Modifier = this
    .onSizeChanged { zoomState.setLayoutSize(it.toSize()) }
    .pointerInput(zoomState) {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false)
            do {
                val event = awaitPointerEvent()
                val pressed = event.changes.count { it.pressed }
                // A release leaves no pressed pointer and so no centroid to zoom around.
                if (pressed > 1 || (pressed == 1 && zoomState.scale > 1f)) {
                    zoomState.applyGesture(
                        pan = event.calculatePan(),
                        zoom = event.calculateZoom(),
                        centroid = event.calculateCentroid(useCurrent = true),
                    )
                    event.changes.forEach { if (it.positionChanged()) it.consume() }
                }
            } while (event.changes.any { it.pressed })
        }
    }
    .pointerInput(zoomState) {
        detectTapGestures(onDoubleTap = { zoomState.toggleScale(it) })
    }
    .graphicsLayer {
        scaleX = zoomState.scale
        scaleY = zoomState.scale
        translationX = zoomState.offset.x
        translationY = zoomState.offset.y
    }
