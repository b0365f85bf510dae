/*
 * Reads challengeId from saved state, throwing IllegalStateException if absent, then URI-decodes
 * it.
 */
package com.brivabex.gymrats.app.domain.challenge.navigation

import android.net.Uri

import androidx.lifecycle.SavedStateHandle

class ChallengeArgs(
  val challengeId: String,
) {
  constructor(savedStateHandle: SavedStateHandle) : this(
    challengeId = Uri.decode(checkNotNull(savedStateHandle.get<String>("challengeId"))),
  )
}
