/*
 * Reads the challenge and team ids from the navigation arguments and URL-decodes each one. For
 * example, an id passed as "a%2Fb" arrives as "a/b".
 */
package com.brivabex.gymrats.app.domain.team.details

import android.net.Uri
import androidx.lifecycle.SavedStateHandle

class TeamDetailsArgs(val challengeId: String, val teamId: String) {

    /**
     * Both arguments are required path segments; a missing one throws IllegalStateException.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        Uri.decode(checkNotNull(savedStateHandle.get<String>("challengeId"))),
        Uri.decode(checkNotNull(savedStateHandle.get<String>("teamId")))
    )
}
