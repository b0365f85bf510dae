/*
 * Backs the workout-logging screen by holding its form fields, validating them together with the
 * custom metrics of the selected challenges, and posting the workout. save() reads each field by
 * name from formState and converts the numeric text through PrettyNumberFormatter. It then calls
 * gymRatsApi.postWorkout on the IO dispatcher, and on success refreshes appData and pops back to
 * the drawer route. Challenge selection state lives in logWorkoutRepo, which toggleSelected
 * updates and pickActivity reads from when navigating. The loading flow stops a second save from
 * starting while a post is running.
 */
package com.brivabex.gymrats.app.domain.log_workout

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.DistanceUnit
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
import com.brivabex.gymrats.app.library.formbuilder.Transform
import com.brivabex.gymrats.app.library.formbuilder.Validators
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ChallengeSelection
import com.brivabex.gymrats.app.repository.LogWorkoutRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt supplies every dependency, and the injected context is the application context, so
 * validation and snackbar strings are resolved without holding a screen.
 */
@HiltViewModel
class LogWorkoutViewModel @Inject constructor(
    val logWorkoutRepo: LogWorkoutRepo,
    val navigator: Navigator,
    internal val appData: AppData,
    internal val gymRatsApi: GymRatsApi,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {
    /**
     * The field names are the keys that save() and the time validator look up with first, so
     * renaming one here without changing those lookups makes first throw NoSuchElementException.
     * The title and description transforms uppercase only the first character, so "morning run"
     * becomes "Morning run".
     */
    val formState: FormState<BaseState<*>> = FormState(
        listOf(
            TextFieldState(
                name = "title",
                transform = Transform { it.replaceFirstChar { char -> char.uppercase() } },
                validators = listOf(
                    Validators.Required(context.getString(R.string.titleRequired)),
                )
            ),
            TextFieldState(
                name = "description",
                transform = Transform { it.replaceFirstChar { char -> char.uppercase() } },
            ),
            LocalDateState(
                name = "occurred_at_day",
                validators = listOf(
                    Validators.Required(context.getString(R.string.required)),
                    Validators.Custom(context.getString(R.string.futureTimeTravelNotAllowed)) {
                        // Today passes this check, and only a day strictly after today fails.
                        !(it as LocalDate).isAfter(LocalDate.now())
                    }
                ),
            ),
            TimeState(
                name = "occurred_at_time",
                validators = listOf(
                    Validators.Required(context.getString(R.string.required)),
                    Validators.Custom(context.getString(R.string.futureTimeTravelNotAllowed)) {
                        // The picked time is always combined with today's date, whatever day was
                        // chosen, and the chosen day only matters through the isBefore check
                        // below.
                        val time = it as Time
                        val day = (form().fields.first { field -> field.name == "occurred_at_day" } as LocalDateState).value
                        val dateTime = LocalDateTime.of(
                            LocalDate.now(),
                            LocalTime.of(time.hour, time.minute)
                        )
                        // Any day before today passes regardless of time. For example, yesterday
                        // at 23:00 is valid, while today with the clock at 14:00 and a picked time
                        // of 15:00 fails.
                        day.isBefore(LocalDate.now()) || dateTime
                            .isBefore(
                                LocalDateTime.now()
                            )
                    }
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
        )
    )

    /**
     * This setting is read on every call, so a changed unit affects the next save's distance
     * conversion.
     */
    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    /**
     * The time validator calls this when it runs, after formState has been assigned.
     */
    private fun form() = formState

    /**
     * Set to true only once a post actually starts, and reset after the coroutine gets a result,
     * whether it succeeded or failed.
     */
    val loading = MutableStateFlow(false)

    fun save() {
        if (loading.value) return
        // Challenge checks do not stop early, so every selected challenge's custom metric is
        // validated even when the form itself already failed. Unselected challenges, and those
        // with a null customMetricValue, are skipped.
        var isValid = form().validate()
        // validate all selected challenges
        logWorkoutRepo.activeChallengeSelectionsState.value.values.forEach { challengeSelection ->
            if (challengeSelection.selected && challengeSelection.customMetricValue?.validate() == false) {
                isValid = false
            }
        }
        if (isValid) {
            val selections = logWorkoutRepo.activeChallengeSelectionsState.value.values
            // At least one active challenge must be selected
            if (selections.none { it.selected }) {
                // loading is still false here, so the user can select a challenge and save again.
                viewModelScope.launch {
                    navigator.showSnackbar(context.getString(R.string.pleaseSelectOneChallenge))
                }
                return
            }
            // This is set before launching, so a quick second tap returns early at the loading
            // check.
            loading.value = true
            val title = (form().fields.first { it.name == "title" } as TextFieldState).value
            val description = (form().fields.first { it.name == "description" } as TextFieldState).value.treatBlankAsNull()
            val occurredAtDay = (form().fields.first { it.name == "occurred_at_day" } as LocalDateState).value
            val occurredAtTime = (form().fields.first { it.name == "occurred_at_time" } as TimeState).value
            // Numeric text goes through treatBlankAsNull and then a PrettyNumberFormatter
            // conversion. Distance also takes the unit current at this moment.
            val duration = PrettyNumberFormatter.prepareIntForServer((form().fields.first { it.name == "duration" } as TextFieldState).value.treatBlankAsNull())
            val distance =
                PrettyNumberFormatter.prepareDistanceForServer((form().fields.first { it.name == "distance" } as TextFieldState).value.treatBlankAsNull(), distanceUnit())
            val steps = PrettyNumberFormatter.prepareIntForServer((form().fields.first { it.name == "steps" } as TextFieldState).value.treatBlankAsNull())
            val calories = PrettyNumberFormatter.prepareIntForServer((form().fields.first { it.name == "calories" } as TextFieldState).value.treatBlankAsNull())
            val points = PrettyNumberFormatter.prepareDoubleForServer((form().fields.first { it.name == "points" } as TextFieldState).value.treatBlankAsNull())
            viewModelScope.launch {
                // The network call runs on the IO dispatcher, and the coroutine resumes in
                // viewModelScope afterwards.
                val result = withContext(Dispatchers.IO) {
                    gymRatsApi.postWorkout(
                        title = title,
                        description = description,
                        duration = duration,
                        distance = distance,
                        steps = steps,
                        calories = calories,
                        points = points,
                        day = occurredAtDay,
                        time = occurredAtTime,
                    )
                }
                // appData.refresh() is awaited on IO before navigator.pop runs, so navigation
                // happens only after the refresh returns.
                if (result.isSuccess) {
                    result.getOrThrow().let { workout ->
                        withContext(Dispatchers.IO) {
                            appData.refresh()
                        }
                        navigator.pop(Route.Drawer)
                    }
                }
                // processFailure receives the result on both success and failure paths, after
                // loading has been cleared.
                loading.value = false
                processFailure(result, navigator, context)
            }
        }
    }

    fun toggleSelected(selection: ChallengeSelection) {
        // The challenge id is converted to a string to serve as the repo's selection key.
        logWorkoutRepo.toggleSelected(selection.challenge.id.toString())
    }

    /**
     * Opens activity selection for this challenge, passing its id as a string together with the
     * selection's current activityTypeId.
     */
    fun pickActivity(selection: ChallengeSelection) {
        navigator.navigateTo(
            Route.SelectActivity(
                challengeId = selection.challenge.id.toString(),
                saveStrategy = "reset",
                activityTypeId = selection.activityTypeId,
            )
        )
    }
}
