/*
 * Reads a workout screen's navigation arguments from a SavedStateHandle and URI-decodes the
 * required workout id and the optional challenge id.
 */
package com.brivabex.gymrats.app.domain.workout

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.brivabex.gymrats.app.helper.UriHelper

const val workoutIdArg = "workoutId"

class WorkoutDetailsArgs(
    val workoutId: String,
    val challengeId: String?
) {
    /**
     * checkNotNull throws IllegalStateException when the workoutId argument is absent.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        workoutId = Uri.decode(
            checkNotNull(savedStateHandle.get<String>(workoutIdArg))
        ),
        challengeId = UriHelper.decodeOptional(
            savedStateHandle["challengeId"]
        )
    )
}
