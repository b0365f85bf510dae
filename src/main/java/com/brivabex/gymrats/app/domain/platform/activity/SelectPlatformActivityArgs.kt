package com.brivabex.gymrats.app.domain.platform.activity

import androidx.lifecycle.SavedStateHandle

import com.brivabex.gymrats.app.helper.UriHelper

class SelectPlatformActivityArgs(
    val workoutActivityId: String?,
) {
    /**
     * The id is optional: picking the activity of a new workout activity passes none.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        workoutActivityId = UriHelper.decodeOptional(savedStateHandle[workoutActivityIdArg]),
    )
}
