package com.brivabex.gymrats.app.domain.challenge.modify

/**
 * SavedStateHandle key for the challenge id. ChallengeArgs reads the same key.
 */
const val challengeIdArg = "challengeId"
