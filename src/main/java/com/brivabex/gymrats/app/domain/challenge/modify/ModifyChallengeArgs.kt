package com.brivabex.gymrats.app.domain.challenge.modify

import androidx.lifecycle.SavedStateHandle

import com.brivabex.gymrats.app.helper.UriHelper

class ModifyChallengeArgs(
  val challengeId: String?,
) {
  /**
   * Reads the optional challengeIdArg entry and URI-decodes it through UriHelper.
   */
  constructor(savedStateHandle: SavedStateHandle) : this(
    challengeId = UriHelper.decodeOptional(savedStateHandle[challengeIdArg]),
  )
}
