/*
 * Reads the select-activity screen's navigation arguments out of a SavedStateHandle and
 * URI-decodes them into plain fields.
 */
package com.brivabex.gymrats.app.domain.modify_workout.activity_selection

import android.net.Uri

import androidx.lifecycle.SavedStateHandle

import com.brivabex.gymrats.app.helper.UriHelper

class SelectActivityArgs(
    val challengeId: String,
    val saveStrategy: String,
    val activityTypeId: String?
) {
    /**
     * challengeId and saveStrategyArg are required, and checkNotNull throws IllegalStateException
     * if either is missing; activityTypeId goes through UriHelper because it may be absent.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        challengeId = Uri.decode(checkNotNull<String>(savedStateHandle["challengeId"])),
        saveStrategy = Uri.decode(checkNotNull<String>(savedStateHandle["saveStrategyArg"])),
        activityTypeId = UriHelper.decodeOptional(savedStateHandle.get<String>("activityTypeId"))
    )
}
