/*
 * Holds pinch-zoom and pan state for Compose. The caller reports the layout size and gesture
 * deltas, and scale and offset are snapshot state that the content reads to draw itself. Until
 * setLayoutSize is called the size is zero, so any pan is clamped back to zero.
 */
package com.brivabex.gymrats.app.foundation.zoomie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/**
 * Scale and pan of zoomable content. The scale stays between 1 and maxScale, and the pan is kept
 * small enough that the zoomed content always covers its bounds.
 */
@Stable
class ZoomState(
    val maxScale: Float = 5f,
    val doubleTapScale: Float = 2.5f,
) {
    var scale by mutableFloatStateOf(1f)
        private set

    var offset by mutableStateOf(Offset.Zero)
        private set

    private var layoutSize = Size.Zero

    fun setLayoutSize(size: Size) {
        layoutSize = size
        offset = clampOffset(offset, scale)
    }

    /**
     * Zooms by zoom around centroid (in layout coordinates) and moves by pan, keeping the content
     * point under the centroid under the fingers.
     */
    fun applyGesture(pan: Offset, zoom: Float, centroid: Offset) {
        val newScale = (scale * zoom).coerceIn(1f, maxScale)
        val center = Offset(layoutSize.width / 2f, layoutSize.height / 2f)
        // The content point under the centroid sits (centroid - center - offset) / scale from the
        // middle. Scaling that by newScale and placing the point at centroid + pan gives the new
        // offset. For example, at scale 1 with the centroid in the middle, the offset is just pan.
        val newOffset = centroid + pan - center - (centroid - center - offset) * (newScale / scale)
        scale = newScale
        offset = clampOffset(newOffset, newScale)
    }

    /**
     * Zoomed content goes back to its original size; otherwise it zooms in on position.
     */
    fun toggleScale(position: Offset) {
        if (scale > 1f) {
            reset()
        } else {
            applyGesture(Offset.Zero, doubleTapScale, position)
        }
    }

    fun reset() {
        scale = 1f
        offset = Offset.Zero
    }

    private fun clampOffset(offset: Offset, scale: Float): Offset {
        // For example, 1000 px wide at scale 2 allows 500 px either way; at scale 1 the limit is
        // 0, so the offset is pinned.
        val maxX = (layoutSize.width * (scale - 1f) / 2f).coerceAtLeast(0f)
        val maxY = (layoutSize.height * (scale - 1f) / 2f).coerceAtLeast(0f)
        return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
    }
}

/**
 * Returns a new ZoomState, back at scale 1, whenever maxScale or doubleTapScale changes.
 */
@Composable
fun rememberZoomState(
    maxScale: Float = 5f,
    doubleTapScale: Float = 2.5f,
): ZoomState = remember(maxScale, doubleTapScale) { ZoomState(maxScale, doubleTapScale) }
