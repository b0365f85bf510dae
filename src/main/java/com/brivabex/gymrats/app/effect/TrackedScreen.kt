/*
 * Reports screen views to Track from composition, through a coroutine effect keyed on the screen
 * value.
 */
package com.brivabex.gymrats.app.effect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.brivabex.gymrats.app.service.Track

/**
 * Logs a screen view for screen when this enters the composition (and again if screen changes).
 */
@Composable
fun TrackedScreen(screen: Track.Screen) {
    LaunchedEffect(screen) {
        Track.screen(screen)
    }
}
