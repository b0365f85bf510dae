/*
 * Holds the two navigation arguments of the periodic rankings route.
 */
package com.brivabex.gymrats.app.domain.club.periodic_rankings

import android.net.Uri

import androidx.lifecycle.SavedStateHandle

class PeriodicRankingsArg(
    val challengeId: String,
    val timePeriod: String
) {
    /**
     * Throws if either argument is missing from the SavedStateHandle, and percent-decodes each
     * value.
     */
    constructor(savedStateHandle: SavedStateHandle) :
        this(
            challengeId = Uri.decode(checkNotNull(savedStateHandle.get<String>("challengeId"))),
            timePeriod = Uri.decode(checkNotNull(savedStateHandle.get<String>(timePeriodArg)))
        )
}
