/*
 * Asks the API to leave the challenge whose id the view model holds.
 */
package com.brivabex.gymrats.app.domain.club.details

import com.brivabex.gymrats.app.api.model.Challenge

internal suspend fun ClubDetailsViewModel.leaveChallengeRequest(): Result<Challenge> =
    gymRatsApi.leaveChallenge(challengeId)
