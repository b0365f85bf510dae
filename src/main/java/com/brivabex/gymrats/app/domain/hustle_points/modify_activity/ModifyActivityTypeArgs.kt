/*
 * Holds arguments for modifying an activity type, read from saved state. Only saveStrategyArg is
 * required and throws when absent, while challengeId and activityTypeId may be null.
 */
package com.brivabex.gymrats.app.domain.hustle_points.modify_activity

import android.net.Uri

import androidx.lifecycle.SavedStateHandle

import com.brivabex.gymrats.app.helper.UriHelper

class ModifyActivityTypeArgs(
    val challengeId: String?,
    val saveStrategy: String,
    val activityTypeId: String?,
) {
    /**
     * The challengeId value goes through UriHelper.decodeOptional and then Uri.decode, while
     * activityTypeId goes through decodeOptional alone.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        Uri.decode(UriHelper.decodeOptional(savedStateHandle["challengeId"])),
        Uri.decode(checkNotNull(savedStateHandle["saveStrategyArg"])),
        UriHelper.decodeOptional(savedStateHandle["activityTypeId"])
    )
}
