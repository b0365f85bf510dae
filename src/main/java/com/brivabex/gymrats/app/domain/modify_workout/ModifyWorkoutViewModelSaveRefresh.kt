/*
 * Reloads the edited workout, then marks the view model's challenge as modified.
 */
package com.brivabex.gymrats.app.domain.modify_workout

internal class ModifyWorkoutViewModelSaveRefresh(private val viewModel: ModifyWorkoutViewModel) {
    suspend operator fun invoke() {
        // workoutId must be set before this runs, or the !! throws.
        viewModel.appData.workout(viewModel.workoutId!!).hydrate()
        viewModel.arbitraryRepo.markModified(viewModel.challengeId)
    }
}
