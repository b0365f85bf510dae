/*
 * Edits an existing workout by loading it from the app's cache into a form of named fields,
 * checking the user's changes, and sending the update to the server. On creation the view model
 * reads the workout and challenge ids from the saved route arguments and takes the challenge from
 * the cache. It builds the form, and then `init` copies the cached workout into the fields and
 * into `editWorkoutRepo.selectedActivity`. `save` reads each field back by name, turns numeric
 * text into server values with `PrettyNumberFormatter` and calls `gymRatsApi.updateWorkout` off
 * the main thread. On success it refreshes the cached workout and leaves the screen, while
 * `loading` blocks repeat submits. Field names are the only link between the form declaration,
 * `initializeFormState` and `save`, so a name changed in one place but not the others makes `first
 * { }` throw `NoSuchElementException`.
 */
package com.brivabex.gymrats.app.domain.edit_workout

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.occurredAt
import com.brivabex.gymrats.app.extension.treatBlankAsNull
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.helper.PrettyNumberFormatter
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.library.formbuilder.BaseState
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.Time
import com.brivabex.gymrats.app.library.formbuilder.TimeState
import com.brivabex.gymrats.app.library.formbuilder.Validators
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.repository.EditWorkoutRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditWorkoutViewModel
@Inject
constructor(
    savedStateHandle: SavedStateHandle,
    val editWorkoutRepo: EditWorkoutRepo,
    val navigator: Navigator,
    private val appData: AppData,
    private val arbitraryRepo: ArbitraryRepo,
    private val gymRatsApi: GymRatsApi,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {
    private val workoutDetailsArgs = EditWorkoutArgs(savedStateHandle)
    val workoutId = workoutDetailsArgs.workoutId
    val challengeId = workoutDetailsArgs.challengeId
    // Is true from the moment `save` starts a request until that request finishes; `save` returns
    // early while it is set.
    val loading = MutableStateFlow(false)
    // Is read once, at construction, from whatever is cached, and is null when nothing is cached;
    // the `activity_metric_amount` validator then accepts any value.
    val challenge = appData.challenge(challengeId).cacheData?.data()
    // Holds one state object per input; the rest of the class finds each field with `first {
    // it.name == ... }`, so each name must appear exactly once.
    val formState: FormState<BaseState<out Any>> =
        FormState(
            listOf(
                TextFieldState(
                    name = "title",
                    validators = listOf(Validators.Required(context.getString(R.string.titleRequired))),
                    transform = { it.trimStart() },
                ),
                TextFieldState(
                    name = "description",
                    transform = { it.trimStart() },
                ),
                LocalDateState(
                    name = "occurred_at_day",
                    validators =
                        listOf(
                            Validators.Required(context.getString(R.string.required)),
                            Validators.Custom(
                                context.getString(R.string.futureTimeTravelNotAllowed),
                            ) { day ->
                                day as LocalDate
                                // Rejects only days after today, because `isAfter` is false for
                                // today itself.
                                return@Custom !day.isAfter(LocalDate.now())
                            },
                        ),
                ),
                TimeState(
                    name = "occurred_at_time",
                    validators =
                        listOf(
                            Validators.Required(context.getString(R.string.required)),
                            Validators.Custom(
                                context.getString(R.string.futureTimeTravelNotAllowed),
                            ) { time ->
                                time as Time
                                // Runs only when the form is validated, after `formState` has been
                                // assigned, so looking up the sibling day field through `form()`
                                // finds it.
                                val dayField =
                                    form().fields.first {
                                        it.name == "occurred_at_day"
                                    } as LocalDateState
                                // A past day accepts any time. Otherwise the time is joined to
                                // today's date and must be strictly before now: at 14:30:20, 14:30
                                // passes and 14:31 fails. A future day is left to the day field's
                                // own validator.
                                dayField.value.isBefore(LocalDate.now()) || LocalDateTime.of(LocalDate.now(), LocalTime.of(time.hour, time.minute))
                                    .isBefore(
                                        LocalDateTime.now(),
                                    )
                            },
                        ),
                ),
                TextFieldState(
                    name = "duration",
                    validators = listOf(Validators.IntegerNumber(context.getString(R.string.invalidFormat))),
                ),
                TextFieldState(
                    name = "distance",
                    validators = listOf(Validators.DecimalNumber(context.getString(R.string.invalidFormat))),
                ),
                TextFieldState(
                    name = "steps",
                    validators = listOf(Validators.IntegerNumber(context.getString(R.string.invalidFormat))),
                ),
                TextFieldState(
                    name = "calories",
                    validators = listOf(Validators.IntegerNumber(context.getString(R.string.invalidFormat))),
                ),
                TextFieldState(
                    name = "points",
                    validators = listOf(Validators.DecimalNumber(context.getString(R.string.invalidFormat))),
                ),
                TextFieldState(
                    name = "activity_metric_amount",
                    validators =
                        listOf(
                            Validators.DecimalNumber(context.getString(R.string.invalidFormat)),
                            Validators.Custom(context.getString(R.string.required)) { d ->
                                d as String
                                // With no cached challenge or no selected activity, this field is
                                // never required.
                                val challenge = challenge ?: return@Custom true
                                val activityType = editWorkoutRepo.selectedActivity.value ?: return@Custom true
                                // The amount is required only when all three conditions hold: the
                                // challenge scores by points, the activity is scored by how much
                                // was done, and its metric type is custom.
                                if (challenge.score_by == Challenge.ScoreBy.POINTS &&
                                    activityType.scoring_method == ActivityType.ScoringMethod.HOW_MUCH &&
                                    activityType.how_much_metric_type == ActivityType.MetricType.CUSTOM
                                ) {
                                    // Text of only spaces counts as blank and fails.
                                    return@Custom d.isNotBlank()
                                }
                                true
                            },
                        ),
                ),
            ),
        )

    // Runs after the property initializers above, so `formState` and `challenge` already exist
    // when the fields are filled.
    init {
        initializeFormState()
    }

    // Is passed to `prepareDistanceForServer`, so the distance typed in is read in the unit chosen
    // in the account settings.
    fun distanceUnit() = accountSettingsService.distanceUnit

    fun selectNewActivityType(activityType: ActivityType?) {
        // Opens the activity picker for this challenge with an empty string argument and the
        // current activity's id, or null when none is selected.
        navigator.navigateTo(Route.SelectActivity(challengeId, "", activityType?.id))
    }

    // Validation comes first, so field errors are flagged even while a request is already running.
    fun save() {
        if (!formState.validate()) return
        if (loading.value) return
        val title = (formState.fields.first { it.name == "title" } as TextFieldState).value
        // A blank description becomes null, while the title is sent as typed because its Required
        // validator has already rejected blank input.
        val description = (formState.fields.first { it.name == "description" } as TextFieldState).value.treatBlankAsNull()
        val occurredAtDay = (formState.fields.first { it.name == "occurred_at_day" } as LocalDateState).value
        val occurredAtTime = (formState.fields.first { it.name == "occurred_at_time" } as TimeState).value
        // Blank numeric fields become null before conversion, and the same happens for distance,
        // steps, calories, points and the metric amount below.
        val duration =
            PrettyNumberFormatter.prepareIntForServer(
                (formState.fields.first { it.name == "duration" } as TextFieldState).value.treatBlankAsNull(),
            )
        val distance =
            PrettyNumberFormatter.prepareDistanceForServer(
                (formState.fields.first { it.name == "distance" } as TextFieldState).value.treatBlankAsNull(),
                distanceUnit(),
            )
        val steps =
            PrettyNumberFormatter.prepareIntForServer(
                (formState.fields.first { it.name == "steps" } as TextFieldState).value.treatBlankAsNull(),
            )
        val calories =
            PrettyNumberFormatter.prepareIntForServer(
                (formState.fields.first { it.name == "calories" } as TextFieldState).value.treatBlankAsNull(),
            )
        val points =
            PrettyNumberFormatter.prepareDoubleForServer(
                (formState.fields.first { it.name == "points" } as TextFieldState).value.treatBlankAsNull(),
            )
        // Is taken at submit time, so it reflects any pick made in the activity selector, and it
        // may be null.
        val activityType =
            editWorkoutRepo.selectedActivity.value
        val activityMetricAmount =
            PrettyNumberFormatter.prepareDoubleForServer(
                (formState.fields.first { it.name == "activity_metric_amount" } as TextFieldState).value.treatBlankAsNull(),
            )
        // Is set synchronously before the coroutine launches, so a second tap that arrives before
        // the request starts is already turned away by the check above.
        loading.value = true
        viewModelScope.launch {
            val result =
                withContext(Dispatchers.IO) {
                    gymRatsApi.updateWorkout(
                        workoutId,
                        title,
                        description,
                        activityType,
                        activityMetricAmount,
                        duration,
                        distance,
                        steps,
                        calories,
                        points,
                        occurredAtDay,
                        occurredAtTime,
                    )
                }
            if (result.isSuccess) {
                // Reloads the workout into the app data before leaving, so screens that read the
                // cache show the edited values, and only then pops this screen.
                withContext(Dispatchers.IO) { appData.workout(workoutId).hydrate() }
                navigator.pop()
            }
            // Is given the result whether or not the update succeeded.
            processFailure(result, navigator, context)
            // Is cleared after both success and failure, so the user can submit again after an
            // error.
            loading.value = false
        }
    }

    private fun initializeFormState() {
        // If the workout is not cached, every field stays empty and the selected activity is left
        // as it was.
        val workout = appData.workout(workoutId).cacheData?.data() ?: return
        // The stored date and time are split into a date for the day field and an hour and minute
        // for the time field, so any seconds are dropped.
        val occurredAtDateTime = workout.occurredAt()
        val occurredAtTime = occurredAtDateTime.toLocalTime()
        // Seeding the repo keeps the workout's current activity in the update unless the user
        // picks another. Numeric fields are filled from `formatted_details`, and a missing details
        // object passes null to `prettyFormat`.
        editWorkoutRepo.selectedActivity.value = workout.activity
        (formState.fields.first { it.name == "title" } as TextFieldState).setValue(workout.title)
        (formState.fields.first { it.name == "description" } as TextFieldState).setValue(workout.description.orEmpty())
        (formState.fields.first { it.name == "occurred_at_day" } as LocalDateState).setValue(occurredAtDateTime.toLocalDate())
        (formState.fields.first { it.name == "occurred_at_time" } as TimeState).setValue(
            Time(occurredAtTime.hour, occurredAtTime.minute),
        )
        (formState.fields.first { it.name == "duration" } as TextFieldState).setValue(PrettyNumberFormatter.prettyFormat(workout.formatted_details?.duration))
        (formState.fields.first { it.name == "distance" } as TextFieldState).setValue(PrettyNumberFormatter.prettyFormat(workout.formatted_details?.distance))
        (formState.fields.first { it.name == "steps" } as TextFieldState).setValue(PrettyNumberFormatter.prettyFormat(workout.formatted_details?.steps))
        (formState.fields.first { it.name == "calories" } as TextFieldState).setValue(PrettyNumberFormatter.prettyFormat(workout.formatted_details?.calories))
        (formState.fields.first { it.name == "points" } as TextFieldState).setValue(PrettyNumberFormatter.prettyFormat(workout.formatted_details?.points))
        (formState.fields.first { it.name == "activity_metric_amount" } as TextFieldState).setValue(
            PrettyNumberFormatter.prettyFormat(
                workout.formatted_details?.activity_metric_amount,
            ),
        )
    }

    // Gives the time validator's lambda a way to reach the form, which it needs when it looks up
    // the day field.
    private fun form() = formState
}
