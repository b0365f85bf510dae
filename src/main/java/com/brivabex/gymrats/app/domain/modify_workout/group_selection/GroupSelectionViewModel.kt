/*
 * A thin view model that lets the challenge screen read and change the selections held in
 * WorkoutRepo, and pop itself through navigator.
 */
package com.brivabex.gymrats.app.domain.modify_workout.group_selection

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.domain.modify_workout.model.ChallengeSelection
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.WorkoutRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The challenges a workout being logged or edited is posted to, as WorkoutRepo holds them.
 */
@HiltViewModel
class GroupSelectionViewModel @Inject constructor(
    private val workoutRepo: WorkoutRepo,
    val navigator: Navigator,
) : ViewModel() {
    /**
     * This is the repository's own flow, not a copy, so every reader sees the same selections.
     */
    val challengeSelections = workoutRepo.challengeSelections

    fun toggle(challengeSelection: ChallengeSelection) {
        workoutRepo.toggleSelection(challengeSelection)
    }
}
