/*
 * Reloads the shared challenge list through hydrate and returns its result.
 */
package com.brivabex.gymrats.app.domain.club.details

import com.brivabex.gymrats.app.api.model.Challenge

internal suspend fun ClubDetailsViewModel.reloadChallenges(): Result<List<Challenge>> =
    appData.challengeList.hydrate()
