/*
 * Holds the challenge and workout ids for editing a workout, read from saved state and
 * URI-decoded; a missing key throws.
 */
package com.brivabex.gymrats.app.domain.edit_workout

import android.net.Uri

import androidx.lifecycle.SavedStateHandle

class EditWorkoutArgs(val challengeId: String, val workoutId: String) {
    constructor(savedStateHandle: SavedStateHandle) : this(
        Uri.decode(checkNotNull(savedStateHandle["challengeId"])),
        Uri.decode(checkNotNull(savedStateHandle["workoutId"]))
    )
}
