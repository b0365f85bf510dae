/*
 * Carries the challenge id and optional team id, read from saved state and URI-decoded.
 */
package com.brivabex.gymrats.app.domain.team.modify

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.brivabex.gymrats.app.helper.UriHelper

class ModifyTeamArgs(val challengeId: String, val teamId: String?) {

    /**
     * A missing challengeId makes checkNotNull throw IllegalStateException.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        Uri.decode(
            checkNotNull(
                savedStateHandle.get<String>("challengeId")
            )
        ),
        UriHelper.decodeOptional(savedStateHandle.get<String>("teamId"))
    )
}
