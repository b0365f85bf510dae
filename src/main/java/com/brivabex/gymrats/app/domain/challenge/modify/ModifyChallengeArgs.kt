package com.brivabex.gymrats.app.domain.challenge.modify

import androidx.lifecycle.SavedStateHandle

import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.helper.UriHelper

class ModifyChallengeArgs(
  val challengeId: String?,
  val pro: Boolean = false,
  val groupType: Challenge.GroupType = Challenge.GroupType.CHALLENGE,
) {
  /**
   * Reads the optional challengeIdArg entry and URI-decodes it through UriHelper. A missing pro
   * flag counts as false and a missing group type as a challenge, as Route.ModifyChallenge defaults
   * them.
   */
  constructor(savedStateHandle: SavedStateHandle) : this(
    challengeId = UriHelper.decodeOptional(savedStateHandle[challengeIdArg]),
    pro = UriHelper.decodeBoolean(savedStateHandle[proArg]),
    groupType = UriHelper.decodeOptional(savedStateHandle[groupTypeArg])
      ?.let { Challenge.GroupType.valueOf(it.uppercase()) }
      ?: Challenge.GroupType.CHALLENGE,
  )
}
