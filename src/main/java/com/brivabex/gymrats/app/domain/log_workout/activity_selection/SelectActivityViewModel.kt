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
import com.brivabex.gymrats.app.repository.WorkoutRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The one activity picker of the select-activity route, for the three flows that open it: the
 * camera flow (LogWorkoutRepo), the flow of a workout made of activities (WorkoutRepo, which
 * builds its current activity with one mapping per points challenge) and the older edit screen
 * (EditWorkoutRepo).
 */
@HiltViewModel
class SelectActivityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val logWorkoutRepo: LogWorkoutRepo,
    private val editWorkoutRepo: EditWorkoutRepo,
    appData: AppData,
    val navigator: Navigator,
    private val accountSettingsService: AccountSettingsService
) : ViewModel() {

    /**
     * Field-injected after construction, like AppViewModel's fields, because the constructor is the
     * one SelectActivityViewModel_Factory calls.
     */
    @Inject
    lateinit var workoutRepo: WorkoutRepo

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
        return accountSettingsService.distanceUnit
    }

    /**
     * True when WorkoutRepo's activity being built has a mapping for this challenge, that is when
     * the picker was opened by WorkoutRepo.nextStep; otherwise the camera flow's LogWorkoutRepo
     * (or the edit screen) is the one asking.
     */
    private fun forWorkoutActivity(): Boolean =
        workoutRepo.currentWorkoutActivity?.challenge_activities
            ?.any { it.challenge_id?.toString() == challengeId } == true

    fun selectActivity(activityType: ActivityType?) {
        // A null activity type stores no activity for this challenge and also clears the edit
        // repo's selected activity.
        if (forWorkoutActivity()) {
            workoutRepo.updateSelectionState(challengeId, activityType)
        } else {
            logWorkoutRepo.updateSelectionState(challengeId, activityType?.id)
        }
        editWorkoutRepo.selectedActivity.value = activityType
        goNext()
    }

    fun skip() {
        if (forWorkoutActivity()) {
            // Skipping clears only the workoutRepo selection.
            workoutRepo.updateSelectionState(challengeId, null)
        } else {
            // The activity choice is cleared even when the challenge itself stays selected.
            logWorkoutRepo.updateSelectionState(challengeId, null)

            // Only deselect this challenge when more than one challenge is selected
            val selections = logWorkoutRepo.activeChallengeSelectionsState.value.values
            if (selections.count() > 1) {
                logWorkoutRepo.deselect(challengeId)
            }
        }

        goNext()
    }

    private fun goNext() {
        // In the initial flow each challenge gets its own selection screen in turn, starting after
        // this one: for the camera flow nextStep's first callback opens the screen for the next
        // challenge id, and the second opens the workout log once none remain; WorkoutRepo's
        // nextStep does the same and ends at the activity screen. Any other strategy just returns
        // to the previous screen.
        if (saveStrategy == "initial") {
            if (forWorkoutActivity()) {
                viewModelScope.launch {
                    workoutRepo.nextStep(challengeId)
                }
            } else {
                logWorkoutRepo.nextStep(challengeId, {
                    navigator.navigateTo(
                        Route.SelectActivity(it, "initial", null)
                    )
                }) {
                    navigator.navigateTo(Route.LogWorkout)
                }
            }
        } else {
            navigator.pop()
        }
    }

}
