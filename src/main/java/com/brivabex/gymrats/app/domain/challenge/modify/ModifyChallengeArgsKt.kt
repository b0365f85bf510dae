package com.brivabex.gymrats.app.domain.challenge.modify

/**
 * SavedStateHandle key for the challenge id. ChallengeArgs reads the same key.
 */
const val challengeIdArg = "challengeId"

/**
 * SavedStateHandle keys for the pro flag and the group type (its raw value, e.g. "club").
 */
const val proArg = "pro"
const val groupTypeArg = "groupType"
