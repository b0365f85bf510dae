package com.brivabex.gymrats.app.domain.log_workout.activity_selection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.EditWorkoutRepo
import com.brivabex.gymrats.app.repository.LogWorkoutRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

@HiltViewModel
class SelectActivityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val logWorkoutRepo: LogWorkoutRepo,
    private val editWorkoutRepo: EditWorkoutRepo,
    appData: AppData,
    val navigator: Navigator,
    private val accountSettingsService: AccountSettingsService
) : ViewModel() {

    private val selectActivityArgs = SelectActivityArgs(savedStateHandle)
    private val challengeId = selectActivityArgs.challengeId
    val saveStrategy = selectActivityArgs.saveStrategy
    val activityTypeId = selectActivityArgs.activityTypeId

    val challenge: StateFlow<ResultState<Challenge>> =
        appData.challenge(challengeId).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    val activityTypeList: StateFlow<ResultState<List<ActivityType>>> =
        appData.activityTypeList(challengeId)
            .connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    fun distanceUnit(): DistanceUnit {
        return accountSettingsService.getDistanceUnit()
    }

    fun selectActivity(activityType: ActivityType?) {
        // A null activity type stores no activity for this challenge and also clears the edit
        // repo's selected activity.
        logWorkoutRepo.updateSelectionState(challengeId, activityType?.id)
        editWorkoutRepo.selectedActivity.value = activityType
        goNext()
    }

    fun skip() {
        // The activity choice is cleared even when the challenge itself stays selected.
        logWorkoutRepo.updateSelectionState(challengeId, null)

        // Only deselect this challenge when more than one challenge is selected
        val selections = logWorkoutRepo.activeChallengeSelectionsState.value.values
        if (selections.count() > 1) {
            logWorkoutRepo.deselect(challengeId)
        }

        goNext()
    }

    private fun goNext() {
        // In the initial flow each challenge gets its own selection screen in turn: nextStep's
        // first callback opens the screen for the next challenge id, and the second opens the
        // workout log once none remain. Any other strategy just returns to the previous screen.
        if (saveStrategy == "initial") {
            logWorkoutRepo.nextStep({
                navigator.navigateTo(
                    Route.SelectActivity(it, "initial", null)
                )
            }) {
                navigator.navigateTo(Route.LogWorkout)
            }
        } else {
            navigator.pop()
        }
    }

}
