/*
 * Reads the share-workout screen's navigation arguments from a SavedStateHandle and URI-decodes
 * each one.
 */
package com.brivabex.gymrats.app.domain.workout.share

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.brivabex.gymrats.app.helper.UriHelper

class ShareWorkoutArgs(val workoutId: String, val challengeId: String?, val url: String) {
    /**
     * Throws IllegalStateException if workoutId or url is absent, while challengeId may be missing
     * and goes through UriHelper.decodeOptional.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        checkNotNull(savedStateHandle.get<String>("workoutId")).let(Uri::decode),
        UriHelper.decodeOptional(savedStateHandle["challengeId"]),
        checkNotNull(savedStateHandle.get<String>("url")).let(Uri::decode)
    )
}
