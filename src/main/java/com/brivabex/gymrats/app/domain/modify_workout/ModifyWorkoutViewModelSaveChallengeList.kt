/*
 * Reloads the shared challenge list through the view model's app data and returns the result of
 * that reload.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import com.brivabex.gymrats.app.api.model.Challenge

internal class ModifyWorkoutViewModelSaveChallengeList(private val viewModel: ModifyWorkoutViewModel) {
    suspend operator fun invoke(): Result<List<Challenge>> =
        viewModel.appData.challengeList.hydrate()
}
