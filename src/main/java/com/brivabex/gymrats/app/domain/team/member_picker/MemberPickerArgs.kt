/*
 * Reads the member picker's navigation arguments from saved state, URI-decoding the challenge id
 * and the optional team id.
 */
package com.brivabex.gymrats.app.domain.team.member_picker

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.brivabex.gymrats.app.helper.UriHelper

class MemberPickerArgs(
    val challengeId: String,
    val teamId: String?
) {
    /**
     * Throws IllegalStateException when challengeId is absent, while teamId may stay null.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        challengeId = Uri.decode(
            checkNotNull(
                savedStateHandle.get<String>("challengeId")
            )
        ),
        teamId = UriHelper.decodeOptional(savedStateHandle.get<String>("teamId"))
    )
}
