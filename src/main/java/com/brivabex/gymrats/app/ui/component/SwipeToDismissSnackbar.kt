/*
 * Moves a snackbar host with vertical drags and dismisses the current snackbar once the
 * accumulated drag passes a threshold. Drag deltas add to offsetY, an animation moves the host by
 * that offset, and each recomposition checks the threshold, then dismisses and resets.
 */
package com.brivabex.gymrats.app.ui.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import kotlin.math.abs

@Composable
fun SwipeToDismissSnackbar(snackbarHostState: SnackbarHostState, modifier: Modifier = Modifier) {
    var offsetY by remember { mutableStateOf(0f) }

    // Keyed on Unit, so the detector keeps running across recompositions; each delta is scaled by
    // 1.2, so an 84 pixel drag gives 100.8, past the threshold.
    val dragModifier = Modifier.pointerInput(Unit) {
        detectVerticalDragGestures { change, dragAmount ->
            offsetY += dragAmount * 1.2f
        }
    }

    // A new or cleared snackbar starts from zero offset rather than inheriting the last drag.
    LaunchedEffect(snackbarHostState.currentSnackbarData) {
        offsetY = 0f
    }

    // With no snackbar showing, the target is zero, so the host animates back to rest.
    val animatedOffsetY by animateFloatAsState(
        targetValue     = if (snackbarHostState.currentSnackbarData != null) offsetY else 0f,
        label           = "animatedOffset"
    )

    // Dismiss once the snackbar has been dragged far enough in either direction
    if (abs(offsetY) > 100) {
        snackbarHostState.currentSnackbarData?.dismiss()
        offsetY = 0f
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        SnackbarHost(
            hostState = snackbarHostState,
            modifier  = Modifier
                .offset { IntOffset(0, animatedOffsetY.toInt()) }
                .then(dragModifier),
            snackbar  = { snackbarData -> Snackbar(snackbarData) }
        )
    }
}
