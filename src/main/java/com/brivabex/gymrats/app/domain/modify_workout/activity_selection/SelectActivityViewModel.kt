/*
 * Lets the user pick an activity type for one challenge during workout logging or editing.
 * Navigation arguments arrive through SelectActivityArgs, and the challenge and its activity types
 * are exposed as StateFlows loaded from cache first, falling back to the network. A pick, or a
 * skip, is written into WorkoutRepo's selection state for the challenge; a pick is also written to
 * EditWorkoutRepo. Both actions then call goNext, which either advances the logging flow or pops
 * back, depending on the save strategy.
 */
package com.brivabex.gymrats.app.domain.modify_workout.activity_selection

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
import com.brivabex.gymrats.app.repository.EditWorkoutRepo
import com.brivabex.gymrats.app.repository.WorkoutRepo
import com.brivabex.gymrats.app.service.AccountSettingsService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SelectActivityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val workoutRepo: WorkoutRepo,
    appData: AppData,
    val navigator: Navigator,
    private val accountSettingsService: AccountSettingsService,
    private val editWorkoutRepo: EditWorkoutRepo
) : ViewModel() {

    /**
     * Built at construction, so a missing required argument fails as soon as the ViewModel is
     * created.
     */
    private val selectActivityArgs = SelectActivityArgs(savedStateHandle)
    private val challengeId = selectActivityArgs.challengeId
    val saveStrategy = selectActivityArgs.saveStrategy
    val activityTypeId = selectActivityArgs.activityTypeId

    /**
     * Both flows are tied to viewModelScope, so their collection ends when the ViewModel is
     * cleared.
     */
    val challenge: StateFlow<ResultState<Challenge>> =
        appData.challenge(challengeId).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    val activityTypeList: StateFlow<ResultState<List<ActivityType>>> =
        appData.activityTypeList(challengeId).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    /**
     * Read on every call rather than cached, so it follows changes made in account settings.
     */
    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    fun selectActivity(activityType: ActivityType) {
        workoutRepo.updateSelectionState(challengeId, activityType)
        // Unlike skip, this also stores the choice in EditWorkoutRepo, so screens reading that
        // repo see the new activity.
        editWorkoutRepo.selectedActivity.value = activityType
        goNext()
    }

    fun skip() {
        // Stores a null selection for the challenge, which clears any earlier pick.
        workoutRepo.updateSelectionState(challengeId, null)
        goNext()
    }

    private fun goNext() {
        viewModelScope.launch {
            // The value "initial" continues to the next step of the workout flow; any other
            // strategy returns to the previous screen.
            if (saveStrategy == "initial") {
                workoutRepo.nextStep(challengeId)
            } else {
                navigator.pop()
            }
        }
    }
}
