/*
 * Builds the editor state for one workout activity from WorkoutRepo, the cached challenge activity
 * types and the account's distance unit. Read-only flags follow which values an imported
 * integration activity already set. The points fields depend on the selected points challenges.
 * The form holds the typed values as text. done() validates them, converts them back to server
 * values, writes the result to the repo, clears the activity in progress and pops back to
 * ModifyWorkout.
 */
package com.brivabex.gymrats.app.domain.workout_activity

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.ActivityTypeMap
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.IntegrationActivity
import com.brivabex.gymrats.app.api.model.PlatformActivity
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import com.brivabex.gymrats.app.extension.treatBlankAsNull
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.helper.Pretty
import com.brivabex.gymrats.app.helper.UriHelper
import com.brivabex.gymrats.app.library.formbuilder.BaseState
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.TimeState
import com.brivabex.gymrats.app.library.formbuilder.Validators
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.WorkoutRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Edits one activity of a workout: the activity WorkoutRepo is building (no id in the route) or
 * one already in the workout's list (its id in the route). Nothing reaches the repo before done().
 */
@HiltViewModel
class ModifyWorkoutActivityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val workoutRepo: WorkoutRepo,
    private val appData: AppData,
    val navigator: Navigator,
    private val accountSettingsService: AccountSettingsService,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * Null when the route gave no id, which makes this a create; see isCreate.
     */
    private val workoutActivityId: String? =
        UriHelper.decodeOptional(savedStateHandle["workoutActivityId"])

    /**
     * The activity as it was when the screen opened; a new one starts empty when the repo holds
     * none.
     */
    private val workoutActivity: WorkoutActivity =
        workoutActivityId?.let { workoutRepo.getWorkoutActivityById(it) }
            ?: workoutRepo.currentWorkoutActivity
            ?: WorkoutActivity.build(null, null)

    /**
     * Taken from the starting activity and never updated, so the mutability flags below are fixed
     * for the life of the screen.
     */
    private val imported: IntegrationActivity? = workoutActivity.integration_activity

    val integrationActivity: StateFlow<IntegrationActivity?> = MutableStateFlow(imported)

    /**
     * These flows start from the activity, the screen changes them, and done() copies them back.
     */
    val platformActivity = MutableStateFlow(workoutActivity.platform_activity)
    /**
     * Widened to Long for the UI; done() narrows it with toInt, so the value must fit in an Int,
     * at most 2147483647 ms, about 24.8 days.
     */
    val durationMillis = MutableStateFlow(workoutActivity.duration_millis?.toLong())
    val challengeActivityMaps = MutableStateFlow(workoutActivity.challenge_activities ?: emptyList())

    // A value the import brought in is shown as a chip and can't be changed here.
    val platformActivityIsMutable = MutableStateFlow(imported?.platform_activity == null)
    /**
     * Example: an import with start_time set but no steps makes startTimeIsMutable false and
     * stepsIsMutable true.
     */
    val startTimeIsMutable = MutableStateFlow(imported?.start_time == null)
    val durationIsMutable = MutableStateFlow(imported?.duration_millis == null)
    val distanceIsMutable = MutableStateFlow(imported?.distance_miles == null)
    val caloriesIsMutable = MutableStateFlow(imported?.calories == null)
    val stepsIsMutable = MutableStateFlow(imported?.steps == null)

    /**
     * True once the common activity list has loaded with at least one entry.
     */
    val platformActivityPresent = MutableStateFlow(false)

    /**
     * Joins the common list ahead of the standard one, and a null half counts as empty. The onEach
     * runs only while something collects this flow, so platformActivityPresent updates only then.
     */
    val platformActivities: Flow<ResultState<List<PlatformActivity>>> =
        appData.platformActivities()
            .connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)
            .map { state ->
                when (state) {
                    is ResultState.Success -> ResultState.Success(
                        state.data.common.orEmpty() + state.data.standard.orEmpty()
                    )
                    is ResultState.Failure -> state
                    is ResultState.Loading -> ResultState.Loading()
                }
            }
            .onEach { platformActivityPresent.value = it.data()?.isNotEmpty() == true }

    /**
     * Read once from the repo's current selections. showPoints and hasAnyClosed look only at
     * cached activity types, so a challenge whose types are not cached yet counts toward neither,
     * and two challenges can make both true.
     */
    private val selectedPointsChallenges =
        workoutRepo.challengeSelections.value
            .filter { it.selected && it.challenge.score_by == Challenge.ScoreBy.POINTS }
            .map { it.challenge }

    /**
     * Points are typed in for a selected points challenge that has no activity types of its own.
     */
    val showPoints = MutableStateFlow(
        selectedPointsChallenges.any { cachedActivityTypes(it)?.isEmpty() == true }
    )

    /**
     * A selected points challenge with activity types scores the activity itself, so its points
     * are automatic.
     */
    val hasAnyClosed = MutableStateFlow(
        selectedPointsChallenges.any { cachedActivityTypes(it)?.isNotEmpty() == true }
    )

    /**
     * Fixed when the view model is built; the distance field's starting text is formatted in this
     * unit, and done() parses the text back with distanceUnit().
     */
    private val distanceToKilometers = distanceUnit() == DistanceUnit.KILOMETERS

    /**
     * Field names are the keys that text() and done() look up, so a rename here must be made there
     * too; the start time falls back to now when the activity has none.
     */
    val formState: FormState<BaseState<*>> = FormState(
        listOf(
            TimeState(
                name = "start_time",
                value = workoutActivity.time ?: LocalTime.now(),
            ),
            TextFieldState(
                name = "distance",
                value = Pretty.formatServer(workoutActivity.distance, distanceToKilometers),
                validators = listOf(Validators.DecimalNumber(context.getString(R.string.invalidFormat))),
            ),
            TextFieldState(
                name = "calories",
                value = Pretty.formatServer(workoutActivity.calories),
                validators = listOf(Validators.IntegerNumber(context.getString(R.string.invalidFormat))),
            ),
            TextFieldState(
                name = "steps",
                value = Pretty.formatServer(workoutActivity.steps),
                validators = listOf(Validators.IntegerNumber(context.getString(R.string.invalidFormat))),
            ),
            TextFieldState(
                name = "points",
                value = Pretty.formatServer(workoutActivity.points),
                validators = listOf(Validators.DecimalNumber(context.getString(R.string.invalidFormat))),
            ),
        )
    )

    /**
     * True whenever no id came in, even when the repo supplied an activity in progress.
     */
    fun isCreate() = workoutActivityId == null

    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    /**
     * Reads the cached value; null when nothing is cached for that challenge.
     */
    private fun cachedActivityTypes(challenge: Challenge): List<ActivityType>? =
        appData.activityTypeList(challenge.id.toString()).cacheData?.data()

    /**
     * One flow of activity types per challenge id, in the same order.
     */
    fun activityTypes(challengeIds: List<String>): List<StateFlow<ResultState<List<ActivityType>>>> =
        challengeIds.map {
            // Each call connects its own flows, each loading from cache and falling back to the
            // network.
            appData.activityTypeList(it).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)
        }

    /**
     * Sets the challenge's activity, keeping the amount and points of its mapping; a challenge
     * with no mapping yet gets one.
     */
    fun changedChallengeSelection(challenge: Challenge, activity: ActivityType) {
        // Example: with maps for challenges 1 and 2, a pick for 2 replaces only 2's activity,
        // while a pick for 3 appends a map with a new metric field named custom_metric_3.
        val maps = challengeActivityMaps.value
        val existing = maps.find { it.challenge_id == challenge.id }
        challengeActivityMaps.value = if (existing != null) {
            maps.map {
                if (it.challenge_id == challenge.id) it.copy(challenge_activity = activity) else it
            }
        } else {
            maps + ActivityTypeMap(
                challenge.id,
                activity,
                TextFieldState("custom_metric_${challenge.id}"),
                null
            )
        }
    }

    /**
     * The name must belong to a TextFieldState in the form, or first or the cast throws; blank
     * text reads as null.
     */
    private fun text(name: String): String? =
        (formState.fields.first { it.name == name } as TextFieldState).value.treatBlankAsNull()

    /**
     * Stores the activity in the workout's list (replacing the one with its id) and goes back to
     * the workout screen. Invalid fields stop it and show their errors.
     */
    fun done() {
        // Every metric is validated without stopping at the first failure, and before the form, so
        // all errors show together; a map without a metric counts as valid.
        val metricsValid = challengeActivityMaps.value.map { it.metric?.validate() ?: true }.all { it }
        if (!formState.validate() || !metricsValid) {
            return
        }
        // The picked time is read even when the start time is locked, but it is used only when
        // startTimeIsMutable.
        val startTime = (formState.fields.first { it.name == "start_time" } as TimeState).value
        // copy keeps the starting activity's id, integration activity and other fields, replacing
        // only the edited ones.
        val activity = workoutActivity.copy(
            duration_millis = durationMillis.value?.toInt(),
            distance = Pretty.prepareDistanceForServer(text("distance"), distanceUnit()),
            steps = Pretty.prepareIntForServer(text("steps")),
            calories = Pretty.prepareIntForServer(text("calories")),
            points = Pretty.prepareDoubleForServer(text("points")),
            platform_activity = platformActivity.value,
            challenge_activities = challengeActivityMaps.value,
            time = if (startTimeIsMutable.value) startTime else workoutActivity.time,
        )
        workoutRepo.addOrUpdateWorkoutActivity(activity)
        // The activity that was being built is finished.
        workoutRepo.currentWorkoutActivity = null
        // The target route is built from the repo's workout and challenge ids, not from this
        // screen's arguments.
        navigator.popTo(Route.ModifyWorkout(workoutRepo.workoutId, workoutRepo.challengeId))
    }
}
