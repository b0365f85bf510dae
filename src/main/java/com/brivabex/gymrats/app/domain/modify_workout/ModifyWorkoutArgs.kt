/*
 * Holds the two optional ids of the modify-workout screen. They are read from the SavedStateHandle
 * under the same names the route pattern declares, workoutId and challengeId.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import androidx.lifecycle.SavedStateHandle

import com.brivabex.gymrats.app.helper.UriHelper

class ModifyWorkoutArgs(
    val workoutId: String?,
    val challengeId: String?,
) {
    /**
     * Both ids are optional query values of the modify-workout route; a missing one, or the text
     * "null" Route.ModifyWorkout writes for it, gives null.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        workoutId = UriHelper.decodeOptional(savedStateHandle["workoutId"]),
        challengeId = UriHelper.decodeOptional(savedStateHandle["challengeId"]),
    )
}
