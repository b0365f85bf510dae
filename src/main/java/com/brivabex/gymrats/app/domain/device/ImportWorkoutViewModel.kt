/*
 * Drives the workout import screen by reading the route arguments, loading connected integrations
 * when none was named, and acting on a picked activity. The strategy decides the outcome:
 * "initial" starts a new workout from the activity, while any other value hands it back to the
 * workout being edited, after duplicate and same-day checks when the repo is not in
 * single-activity mode.
 */
package com.brivabex.gymrats.app.domain.device

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.IntegrationActivity
import com.brivabex.gymrats.app.domain.modify_workout.model.InitialWorkoutSelection
import com.brivabex.gymrats.app.extension.toResultState
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.WorkoutRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AppIntegrationService

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.ZoneId

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ImportWorkoutViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val accountSettingsService: AccountSettingsService,
    val appIntegrationService: AppIntegrationService,
    private val workoutRepo: WorkoutRepo,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Both route values are read once at construction, and navStrategy is kept so it can be
     * forwarded into nested import routes.
     */
    private val args = ImportWorkoutArgs(savedStateHandle)

    private val navStrategy = args.navStrategy

    /**
     * Matches the raw route string against each entry's rawValue; an absent or unmatched string
     * gives null, which the init block treats as no integration chosen.
     */
    val appIntegration = args.appIntegration?.let { rawValue ->
        AppIntegration.entries.firstOrNull { appIntegration ->
            appIntegration.rawValue == rawValue
        }
    }

    /**
     * The integrations this account has connected, loaded only when the route names none.
     */
    val activeIntegrations =
        MutableStateFlow<ResultState<List<AppIntegration>>>(ResultState.Loading())

    /**
     * Integrations are fetched only when the route names none; otherwise activeIntegrations stays
     * in Loading. The call runs on the IO dispatcher and its result is wrapped by toResultState.
     */
    init {
        if (appIntegration == null) {
            viewModelScope.launch {
                activeIntegrations.value = withContext(Dispatchers.IO) {
                    appIntegrationService.activeIntegrations()
                }.toResultState()
            }
        }
    }

    /**
     * Opens the connection screen for Garmin, Fitbit or Health Connect; any other entry does
     * nothing.
     */
    fun connectTo(appIntegration: AppIntegration) {
        when (appIntegration) {
            AppIntegration.GARMIN -> navigator.navigateTo(Route.GarminConnection)
            AppIntegration.FITBIT -> navigator.navigateTo(Route.FitbitConnection)
            AppIntegration.HEALTH_CONNECT -> navigator.navigateTo(Route.HealthConnect)
            else -> {}
        }
    }

    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    /**
     * Pushes this screen again for the chosen integration, carrying the current strategy so a
     * later pick follows the same branch.
     */
    fun selectedAppIntegration(appIntegration: AppIntegration) {
        navigator.navigateTo(Route.ImportWorkout(appIntegration, navStrategy))
    }

    fun selectedActivity(integrationActivity: IntegrationActivity) {
        // With "initial", the repo and its optimization state are cleared, the new workout is
        // seeded from the device activity, and ModifyWorkout opens with no workout or challenge
        // id.
        if (navStrategy == "initial") {
            workoutRepo.reset(null)
            workoutRepo.updateOptimizationState(null)
            workoutRepo.initial = InitialWorkoutSelection.Device(integrationActivity)
            navigator.navigateTo(Route.ModifyWorkout(null, null))
        } else {
            // In single-activity mode, the pick is stored and navigation pops back to the
            // ModifyWorkout entry for the repo's current workout and challenge.
            if (workoutRepo.optimizedForSingle) {
                workoutRepo.singleIntegrationActivity.value = integrationActivity
                viewModelScope.launch {
                    navigator.popTo(Route.ModifyWorkout(workoutRepo.workoutId, workoutRepo.challengeId))
                }
            } else {
                viewModelScope.launch {
                    // Rejects an activity whose id matches an integration activity already in the
                    // workout.
                    if (workoutRepo.workoutActivities.value.any { activity ->
                            activity.integration_activity?.id == integrationActivity.id
                        }) {
                        navigator.showSnackbar(
                            context.getString(R.string.alreadyAddedError),
                        )
                        return@launch
                    }
                    // All activities of a workout must start on the same day.
                    integrationActivity.start_time?.atZone(ZoneId.systemDefault())?.toLocalDate()
                        ?.let { selectedDate ->
                            workoutRepo.workoutActivities.value
                                .forEach { workoutActivity ->
                                    workoutActivity.start_time?.atZone(ZoneId.systemDefault())
                                        ?.toLocalDate()?.let { localDate ->
                                            if (!selectedDate.isEqual(localDate)) {
                                                viewModelScope.launch {
                                                    navigator.showSnackbar(
                                                        context.getString(R.string.sameDayError)
                                                    )
                                                }
                                                // The snackbar runs in its own coroutine, and this
                                                // label returns from the outer launch, so coordinate
                                                // is skipped after the first mismatch.
                                                return@launch
                                            }
                                        }
                                }
                        }
                    // Reached only when both checks pass.
                    workoutRepo.coordinate(integrationActivity)
                }
            }
        }
    }
}
