/*
 * Drives the screen that logs a new workout or edits an existing one, in either a single-activity
 * mode or a multi-activity mode chosen by WorkoutRepo.optimizedForSingle. On construction it seeds
 * the repo draft, fills the forms from the initial selection or from the fetched workout, and
 * keeps the occurred-at day in step with the repo's activity data. The workout activities, the
 * integration activity and the challenge selections live in WorkoutRepo and are shared with it.
 * save() runs a fixed chain of guard checks, each of which shows a snackbar and stops. Only then
 * does it build the activities, validate and submit them on Dispatchers.IO, and navigate.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.ActivityTypeMap
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import com.brivabex.gymrats.app.api.model.occurredAt
import com.brivabex.gymrats.app.domain.modify_workout.model.InitialWorkoutSelection
import com.brivabex.gymrats.app.domain.modify_workout.model.MediaItem
import com.brivabex.gymrats.app.extension.treatBlankAsNull
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.helper.Pretty
import com.brivabex.gymrats.app.helper.UriHelper
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.library.formbuilder.BaseState
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.TimeState
import com.brivabex.gymrats.app.library.formbuilder.Validators
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.repository.WorkoutRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AppIntegrationService
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.DataStoreManager
import com.brivabex.gymrats.app.service.Track
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class ModifyWorkoutViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val workoutRepo: WorkoutRepo,
    val appIntegrationService: AppIntegrationService,
    val navigator: Navigator,
    internal val arbitraryRepo: ArbitraryRepo,
    val authRepo: AuthRepo,
    internal val appData: AppData,
    internal val gymRatsApi: GymRatsApi,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {
    /**
     * Route arguments read from the saved state; a null workoutId means a new workout is being
     * created.
     */
    private val args = ModifyWorkoutArgs(savedStateHandle)
    internal val challengeId = args.challengeId
    internal val workoutId = args.workoutId
    /**
     * True while a save coroutine is in flight; save() returns at once while it is set, so
     * repeated taps cannot submit twice.
     */
    val loading = MutableStateFlow(false)

    /**
     * The same flow object WorkoutRepo holds, so values written here, such as in
     * initializeFormForCreate, are also seen through the repo.
     */
    val integrationActivity = workoutRepo.singleIntegrationActivity
    /**
     * Duration of the single activity, kept outside the text forms; it is filled from the first
     * activity when editing and copied into the built activity on save.
     */
    val durationMillis = MutableStateFlow<Int?>(null)
    val durationIsMutable = MutableStateFlow(true)
    val distanceIsMutable = MutableStateFlow(true)
    val caloriesIsMutable = MutableStateFlow(true)
    val stepsIsMutable = MutableStateFlow(true)
    /**
     * Set in initializeRepo; says whether the manual points field applies.
     */
    val showPoints = MutableStateFlow(false)

    /**
     * Metric fields used only in single-activity mode; save() validates this form only when the
     * repo is optimized for single. Duration, steps and calories must parse as integers, while
     * distance and points accept decimals.
     */
    val singleFormState = FormState(
        listOf(
            TextFieldState(
                name = "duration",
                validators = listOf(
                    Validators.IntegerNumber(context.getString(R.string.invalidFormat))
                )
            ),
            TextFieldState(
                name = "distance",
                validators = listOf(
                    Validators.DecimalNumber(context.getString(R.string.invalidFormat))
                )
            ),
            TextFieldState(
                name = "steps",
                validators = listOf(
                    Validators.IntegerNumber(context.getString(R.string.invalidFormat))
                )
            ),
            TextFieldState(
                name = "calories",
                validators = listOf(
                    Validators.IntegerNumber(context.getString(R.string.invalidFormat))
                )
            ),
            TextFieldState(
                name = "points",
                validators = listOf(
                    Validators.DecimalNumber(context.getString(R.string.invalidFormat))
                )
            ),
        )
    )

    /**
     * Title, description and the occurred-at day and time, shared by both modes. Title and
     * description are trimmed, and title is required.
     */
    val multiFormState = FormState(
        listOf(
            TextFieldState(
                name = "title",
                transform = { it.trim() },
                validators = listOf(
                    Validators.Required(context.getString(R.string.titleRequired)),
                )
            ),
            TextFieldState(
                name = "description",
                transform = { it.trim() }
            ),
            LocalDateState(
                name = "occurred_at_day",
                value = LocalDate.now(),
                validators = listOf(
                    Validators.Custom(context.getString(R.string.futureTimeTravelNotAllowed)) {
                        // An unset day passes here; only a picked day later than today fails.
                        val date = it ?: return@Custom true
                        date.isEqual(LocalDate.now()) || date.isBefore(LocalDate.now())
                    }
                )
            ),
            TimeState(
                name = "occurred_at_time",
                value = LocalTime.now(),
                validators = listOf(
                    Validators.Custom(context.getString(R.string.futureTimeTravelNotAllowed)) {
                        val time = it ?: return@Custom true
                        // Only the hour and minute of the picked time are compared against now.
                        val date =
                            (form().fields.first { field -> field.name == "occurred_at_day" } as LocalDateState).value
                                ?: LocalDate.now()
                        // The picked hour and minute are placed on today's date. With now at
                        // 14:30, a picked 15:00 fails when the day is today but passes when the
                        // day is yesterday, because the earlier day short-circuits the check.
                        val dateTime =
                            LocalDateTime.of(LocalDate.now(), LocalTime.of(time.hour, time.minute))
                        date.isBefore(LocalDate.now()) || dateTime.isBefore(LocalDateTime.now())
                    }
                )
            ),
        )
    )

    /**
     * media is the attached proof checked by save(), and editableMedia is a second copy;
     * updateMedia sets both, while updateEditableMedia changes only the second.
     */
    val media = MutableStateFlow<List<MediaItem>>(emptyList())
    val editableMedia = MutableStateFlow<List<MediaItem>>(emptyList())
    val disableEditingTime = MutableStateFlow(false)

    /**
     * The repo is seeded first, so that initializeForm reads the optimization state and initial
     * selection that initializeRepo may have just set.
     */
    init {
        initializeRepo()
        initializeForm()
        listenForDateUpdates()
    }

    /**
     * Starts two collectors that live as long as the view model. Each acts only in its own mode,
     * so at any time at most one of them updates the occurred-at day.
     */
    private fun listenForDateUpdates() {
        viewModelScope.launch {
            workoutRepo.workoutActivities.collect { workoutActivities ->
                if (!workoutRepo.optimizedForSingle) {
                    ModifyWorkoutViewModelDateUpdatesCollector(this@ModifyWorkoutViewModel).emit(workoutActivities)
                    // In multi-activity mode the day follows the first activity's start time in
                    // the device zone; if there is no activity or no start time, the day is left
                    // as it is.
                    val date =
                        workoutActivities.firstOrNull()?.start_time?.atZone(ZoneId.systemDefault())
                            ?.toLocalDate() ?: return@collect
                    (multiFormState.fields.first { it.name == "occurred_at_day" } as LocalDateState).value =
                        date
                }
            }
        }
        viewModelScope.launch {
            integrationActivity.collect {
                if (workoutRepo.optimizedForSingle) {
                    ModifyWorkoutViewModelActivityUpdatesCollector(this@ModifyWorkoutViewModel).emit(it)
                    // In single mode a null integration activity leaves the day unchanged;
                    // otherwise its reference start date, in the device zone, becomes the day.
                    val intAct = it ?: return@collect
                    val date =
                        intAct.reference_start_date.atZone(ZoneId.systemDefault()).toLocalDate()
                    (multiFormState.fields.first { field -> field.name == "occurred_at_day" } as LocalDateState).value =
                        date
                }
            }
        }
    }

    fun isCreate() = workoutId == null

    /**
     * Prepares WorkoutRepo for this screen and decides whether points are entered by hand.
     */
    private fun initializeRepo() {
        // A new workout with no draft in the repo starts one, for the challenge it is logged from
        // or, without one, for every active challenge.
        if (isCreate() && workoutRepo.challengeSelections.value.isEmpty()) {
            // Resolves the challenge only from AppData's cache; a missing id or an empty cache
            // gives null, which is then passed to reset and updateOptimizationState.
            val challenge = challengeId?.let { appData.challenge(it).cacheData?.data() }
            workoutRepo.reset(challenge)
            workoutRepo.updateOptimizationState(challenge)
        }
        // The ids are written on every construction, including edits and resumed drafts, so the
        // repo always reflects the current route.
        workoutRepo.workoutId = workoutId
        workoutRepo.challengeId = challengeId
        // Points are entered manually only for points challenges without cached activity types.
        showPoints.value =
            workoutRepo.challengeSelections.value.any { selection ->
                selection.challenge.score_by == Challenge.ScoreBy.POINTS &&
                    appData.activityTypeList(selection.challenge.id.toString()).cacheData?.data()
                        ?.isEmpty() == true
            }
    }

    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    fun updateMedia(mediaItems: List<MediaItem>) {
        // Both flows get their own copies of the list, so later changes to the caller's list do
        // not reach either one.
        this.media.value = mediaItems.toList()
        this.editableMedia.value = mediaItems.toList()
    }

    fun updateEditableMedia(mediaItems: List<MediaItem>) {
        this.editableMedia.value = mediaItems.toList()
    }

    fun addActivity() {
        viewModelScope.launch {
            // Runs in viewModelScope, so the call is cancelled if the view model is cleared.
            workoutRepo.coordinate(null)
        }
    }

    fun tappedWorkoutActivity(workoutActivity: WorkoutActivity) {
        // Editing an activity happens on its own route, keyed by the activity id as a string.
        navigator.navigateTo(Route.ModifyWorkoutActivity(workoutActivity.id.toString()))
    }

    fun deleteActivity(workoutActivity: WorkoutActivity) {
        workoutRepo.removeWorkoutActivity(workoutActivity.id)
    }

    fun moreActivities() {
        navigator.navigateTo(Route.ImportWorkout(null, "another-one"))
    }

    /**
     * The presence of workoutId picks the path: an edit fills the form from fetched data, while a
     * create fills it from the repo's initial selection.
     */
    private fun initializeForm() {
        if (workoutId == null) {
            initializeFormForCreate()
        } else {
            initializeFormForUpdate(workoutId)
        }
    }

    /**
     * Connects the workout's AppData source to viewModelScope and hands every emission to the
     * initialize-form collector.
     */
    private fun initializeFormForUpdate(workoutId: String) {
        viewModelScope.launch {
            appData.workout(workoutId).connect(viewModelScope)
                .collect(ModifyWorkoutViewModelInitializeFormCollector(this@ModifyWorkoutViewModel))
        }
    }

    private fun initializeFormForCreate() {
        // With no initial selection the form keeps its defaults.
        val initial = workoutRepo.initial ?: return
        if (workoutRepo.optimizedForSingle) {
            when (initial) {
                is InitialWorkoutSelection.Camera -> updateMedia(listOf(MediaItem.CameraImage(initial.bitmap)))
                is InitialWorkoutSelection.Device -> {
                    // A device activity in single mode becomes the screen's integration activity,
                    // and its name, or an empty string, becomes the title.
                    integrationActivity.value = initial.integrationActivity
                    (this.multiFormState.fields.first { it.name == "title" } as TextFieldState).value =
                        initial.integrationActivity.name ?: ""
                }

                is InitialWorkoutSelection.Library -> updateMedia(initial.media.map { MediaItem.LibraryItem(it) })
            }
        } else {
            when (initial) {
                is InitialWorkoutSelection.Camera -> {
                    updateMedia(listOf(MediaItem.CameraImage(initial.bitmap)))
                }

                is InitialWorkoutSelection.Device -> {
                    // In multi-activity mode the device activity is given to the repo's coordinate
                    // instead of being held on this screen.
                    viewModelScope.launch {
                        workoutRepo.coordinate(initial.integrationActivity)
                    }
                }

                is InitialWorkoutSelection.Library -> {
                    updateMedia(initial.media.map { MediaItem.LibraryItem(it) })
                }
            }
        }
    }

    /**
     * Copies a fetched workout into the forms and the repo. Title, description, day, time and
     * media are always overwritten; description and media fall back to empty when null.
     */
    internal fun initialForm(workout: Workout) {
        val multi = multiFormState
        (multi.fields.first { it.name == "title" } as TextFieldState).value =
            workout.title
        (multi.fields.first { it.name == "description" } as TextFieldState).value =
            workout.description.orEmpty()
        (multi.fields.first { it.name == "occurred_at_day" } as LocalDateState).value =
            workout.occurredAt().toLocalDate()
        (multi.fields.first { it.name == "occurred_at_time" } as TimeState).value =
            workout.occurredAt().toLocalTime()
        media.value = (workout.media ?: listOf()).map { MediaItem.WorkoutItem(it) }

        // Each activity's challenge activities are replaced with one map for this screen's
        // challenge, which is null when challengeId is missing or not an integer. The map carries
        // the activity's type, a custom_metric field pre-filled with the server amount, and its
        // points.
        workoutRepo.workoutActivities.value =
            (workout.workout_activities ?: listOf()).map { activity ->
                val metric =
                    TextFieldState(
                        "custom_metric",
                        Pretty.formatServer(activity.activity_metric_amount)
                    )
                activity.copy(
                    challenge_activities = listOf(
                        ActivityTypeMap(
                            challengeId?.toIntOrNull(),
                            activity.activity_type,
                            metric,
                            activity.points
                        )
                    )
                )
            }
        // In single mode with at least one activity, the first activity also fills the single
        // form. Distance is formatted with a flag that is true when the account uses kilometers,
        // and steps and calories are formatted as they are.
        val firstActivity = workoutRepo.workoutActivities.value.firstOrNull()
        if (workoutRepo.optimizedForSingle && firstActivity != null) {
            integrationActivity.value = firstActivity.integration_activity
            durationMillis.value = firstActivity.duration_millis
            (singleFormState.fields.first { it.name == "distance" } as TextFieldState).value =
                Pretty.formatServer(firstActivity.distance, distanceUnit() == DistanceUnit.KILOMETERS)
            (singleFormState.fields.first { it.name == "steps" } as TextFieldState).value =
                Pretty.formatServer(firstActivity.steps)
            (singleFormState.fields.first { it.name == "calories" } as TextFieldState).value =
                Pretty.formatServer(firstActivity.calories)
        }
    }

    /**
     * Returned to the time validator so that it can read the picked day.
     */
    fun form(): FormState<BaseState<*>> = multiFormState

    /**
     * Checks run in this order, and each failure shows a snackbar and returns: proof, video
     * length, day and future checks, challenge selection, form validation, and the challenge date
     * range. The activities are then built and submitted.
     */
    fun save() {
        if (loading.value) {
            return
        }
        if (workoutRepo.optimizedForSingle) {
            val integrationActivity = this.integrationActivity.value
            // Single mode needs media, or an integration activity that is not manual, as proof.
            if (media.value.isEmpty() && (integrationActivity == null || integrationActivity.manual)) {
                viewModelScope.launch {
                    navigator.showSnackbar(context.getString(R.string.checkInNeedsProof))
                }
                return
            }
        } else {
            // A null manual flag counts as manual, so proof without media needs at least one
            // activity whose manual flag is exactly false.
            if (media.value.isEmpty() && workoutRepo.workoutActivities.value.all { it.integration_activity?.manual != false }) {
                viewModelScope.launch {
                    navigator.showSnackbar(context.getString(R.string.checkInNeedsProof))
                }
                return
            }
        }
        // Only library items are checked for video length; camera images and existing workout
        // media are skipped.
        media.value.forEach {
            if (it is MediaItem.LibraryItem) {
                if (UriHelper.isVideo(context, it.uri)) {
                    val duration = videoDuration(context, it.uri)
                    val isPro = authRepo.currentAccountCache?.pro == true
                    val maxDuration = if (isPro) {
                        61
                    } else {
                        16
                    }
                    // The limit is higher when the cached account is pro. A duration that cannot
                    // be read counts as too long, and the return ends save() itself, not only the
                    // loop.
                    if (duration == null || duration > maxDuration) {
                        viewModelScope.launch {
                            if (authRepo.currentAccountCache?.pro != true) {
                                navigator.showSnackbar(context.getString(R.string.video10Seconds))
                            } else {
                                navigator.showSnackbar(context.getString(R.string.video60Seconds))
                            }
                        }
                        return
                    }
                }
            }
        }
        if (workoutRepo.optimizedForSingle) {
            val date =
                (this.multiFormState.fields.first { it.name == "occurred_at_day" } as LocalDateState).value
            val time = (this.multiFormState.fields.first { it.name == "occurred_at_time" } as TimeState).value
            val dateTime = LocalDateTime.of(date, time)
            if (dateTime.isAfter(LocalDateTime.now())) {
                viewModelScope.launch {
                    navigator.showSnackbar(context.getString(R.string.futureTimeTravelNotAllowed))
                }
            }
        } else {
            // In multi-activity mode every activity with a start time must fall on the same local
            // day as the first one. Activities without a start time are skipped, and the future
            // check uses only the first activity.
            val startTime = workoutRepo.workoutActivities.value.firstOrNull()?.start_time
            if (startTime != null) {
                val date = startTime.atZone(ZoneId.systemDefault()).toLocalDate()
                val dateTime = startTime.atZone(ZoneId.systemDefault()).toLocalDateTime()
                workoutRepo.workoutActivities.value.forEach {
                    val itStartTime = it.start_time ?: return@forEach
                    val itDate = itStartTime.atZone(ZoneId.systemDefault()).toLocalDate()
                    if (!date.isEqual(itDate)) {
                        viewModelScope.launch {
                            navigator.showSnackbar(context.getString(R.string.sameDayError))
                        }
                        return
                    }
                }
                if (dateTime.isAfter(LocalDateTime.now())) {
                    viewModelScope.launch {
                        navigator.showSnackbar(context.getString(R.string.futureTimeTravelNotAllowed))
                    }
                    return
                }
            }
        }
        // Only selected challenges are submitted, and creating a workout needs at least one.
        val challenges =
            workoutRepo.challengeSelections.value.filter { it.selected }.map { it.challenge }
        if (isCreate() && challenges.isEmpty()) {
            viewModelScope.launch {
                navigator.showSnackbar(context.getString(R.string.pleaseSelectOneChallenge))
            }
            return
        }

        // Both forms are validated, the single form only in single mode; a failure returns with no
        // snackbar.
        if (!multiFormState.validate()) {
            return
        }
        if (workoutRepo.optimizedForSingle) {
            if (!singleFormState.validate()) {
                return
            }
        }
        if (isCreate()) {
            val date =
                (this.multiFormState.fields.first { it.name == "occurred_at_day" } as LocalDateState).value
            val time = (this.multiFormState.fields.first { it.name == "occurred_at_time" } as TimeState).value
            val dateTime = LocalDateTime.of(date, time)
            // A challenge rejects the time only if the day is neither the challenge's start day
            // nor its end day, and the time is not strictly inside the start and end range. With a
            // start on day 10 and an end at midnight on day 20, a workout at 18:00 on day 20
            // passes on the end-day match, while day 21 fails.
            if (challenges.any {
                    dateTime.toLocalDate()
                        .isEqual(it.end_date.toLocalDate()).not() && dateTime.toLocalDate()
                        .isEqual(it.start_date.toLocalDate()).not() && (dateTime.isBefore(it.end_date)
                            .not() || dateTime.isAfter(it.start_date).not())
                }) {
                viewModelScope.launch {
                    navigator.showSnackbar(context.getString(R.string.cannotLogWorkoutBeforeChallengeDate))
                }
                return
            }
        }

        val title = (this.multiFormState.fields.first { it.name == "title" } as TextFieldState).value
        // A blank description becomes null.
        val description =
            (this.multiFormState.fields.first { it.name == "description" } as TextFieldState).value.treatBlankAsNull()
        val date =
            (this.multiFormState.fields.first { it.name == "occurred_at_day" } as LocalDateState).value
        val time = (this.multiFormState.fields.first { it.name == "occurred_at_time" } as TimeState).value
        val dateTime = LocalDateTime.of(date, time)
        // Single mode builds one activity from the forms, while multi-activity mode submits the
        // repo's activities as they are.
        val workoutActivities = if (workoutRepo.optimizedForSingle) {
            val distance = Pretty.prepareDistanceForServer(
                (singleFormState.fields.first { it.name == "distance" } as TextFieldState).value.treatBlankAsNull(),
                distanceUnit()
            )
            val steps = Pretty.prepareIntForServer(
                (singleFormState.fields.first { it.name == "steps" } as TextFieldState).value.treatBlankAsNull()
            )
            val calories = Pretty.prepareIntForServer(
                (singleFormState.fields.first { it.name == "calories" } as TextFieldState).value.treatBlankAsNull()
            )
            val points = Pretty.prepareDoubleForServer(
                (singleFormState.fields.first { it.name == "points" } as TextFieldState).value.treatBlankAsNull()
            )
            val activityTypeMaps = mutableListOf<ActivityTypeMap>()
            // New activities get a negative temporary id.
            val activityId =
                workoutRepo.workoutActivities.value.firstOrNull()?.id
                    ?: (abs(UUID.randomUUID().hashCode()) * -1)
            // Only points challenges receive a map, and each carries the single points value with
            // no activity type or metric.
            challenges.forEach {
                if (it.score_by == Challenge.ScoreBy.POINTS) {
                    activityTypeMaps.add(
                        ActivityTypeMap(it.id, null, null, points)
                    )
                }
            }
            // The base activity is built with the integration activity when there is one. The copy
            // then sets the id, duration, distance, steps, calories and time, and passes null for
            // the two positional arguments that follow calories.
            listOf(
                (if (integrationActivity.value != null) {
                    WorkoutActivity.Companion.build(null, integrationActivity.value, null)
                } else {
                    WorkoutActivity.Companion.build(null, null)
                }).copy(
                    activityId,
                    durationMillis.value,
                    distance,
                    steps,
                    calories,
                    null,
                    null,
                    challenge_activities = activityTypeMaps,
                    time = time
                )
            )
        } else {
            workoutRepo.workoutActivities.value
        }
        // The validation and save calls run on Dispatchers.IO, and the UI updates are made back on
        // the launching coroutine.
        viewModelScope.launch {
            loading.value = true
            val validation = withContext(Dispatchers.IO) {
                validation(
                    title = title,
                    description = description,
                    occurredAt = dateTime,
                    selectedChallenges = challenges,
                    activities = workoutActivities
                )
            }.exceptionOrNull()
            // A validation failure shows its message, or an empty string when it has none, and
            // clears loading before returning.
            if (validation != null) {
                navigator.showSnackbar(validation.message ?: "")
                loading.value = false
                return@launch
            }
            val result = withContext(Dispatchers.IO) {
                ModifyWorkoutViewModelSaveResult(
                    viewModel = this@ModifyWorkoutViewModel,
                    title = title,
                    description = description,
                    occurredAt = dateTime,
                    selectedChallenges = challenges,
                    activities = workoutActivities
                )()
            }
            if (result.isSuccess) {
                // Runs for a new workout, or for any save made without a route challenge. It logs
                // the event and then, one step after another on IO, raises the stored check-in
                // count, reloads the challenges and clears the draft before resetting navigation
                // to the drawer.
                if (workoutId == null || challengeId == null) {
                    Track.event(Track.Event.WORKOUT_LOGGED)
                    // The check-in count is increased, the challenges reloaded and the draft cleared
                    // before navigating away.
                    val dataStoreManager = DataStoreManager(context)
                    withContext(Dispatchers.IO) {
                        ModifyWorkoutViewModelSaveCheckInIncrement(dataStoreManager)()
                    }
                    withContext(Dispatchers.IO) {
                        ModifyWorkoutViewModelSaveChallengeList(this@ModifyWorkoutViewModel)()
                    }
                    withContext(Dispatchers.IO) {
                        workoutRepo.clearWorkoutDraft()
                    }
                    navigator.clear(Route.Drawer)
                } else {
                    // The saved workout is fetched again and its challenge marked modified, so the
                    // screens showing them reload.
                    withContext(Dispatchers.IO) { ModifyWorkoutViewModelSaveRefresh(this@ModifyWorkoutViewModel)() }
                    // Workout lists are refreshed before popping, so the previous screen sees the
                    // change.
                    withContext(Dispatchers.IO) { arbitraryRepo.refreshWorkouts() }
                    navigator.pop()
                }
            }
            // Loading is cleared after every save attempt, and the result, successful or not, is
            // then passed to processFailure along with the navigator and context.
            loading.value = false
            processFailure(result, navigator, context)
        }
    }

}
