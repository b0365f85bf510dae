package com.brivabex.gymrats.app.domain.pro.welcome_to_pro

import androidx.lifecycle.SavedStateHandle

/**
 * dance: whether the welcome plays its confetti (the route's "dance" segment, a Boolean argument).
 */
class DanceArgs(val dance: Boolean) {
    /**
     * A missing argument reads as false.
     */
    constructor(savedStateHandle: SavedStateHandle) :
            this(savedStateHandle.get<Boolean>(danceArg) ?: false)
}
