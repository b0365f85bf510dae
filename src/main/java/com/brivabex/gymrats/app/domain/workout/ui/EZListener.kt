/*
 * Adapts Media3's Player.Listener to a single lambda; every other listener event keeps the
 * interface's empty default.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.media3.common.Player

/**
 * A player listener that only reports whether the player is playing, so a video's thumbnail can
 * give way once the video runs.
 */
class EZListener(private val onPlayingChanged: (Boolean) -> Unit) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        onPlayingChanged(isPlaying)
    }
}
