/*
 * Backs the add/edit screen for a hustle-point activity type with three forms: the main one (icon,
 * name, scoring method) and one for each scoring method. Save validates and reads only the form
 * that the chosen method needs. On creation an existing type is loaded into the forms. Save builds
 * an ActivityType from the fields, uploads a newly picked icon first, and then either writes the
 * type into ActivityTypesRepository or sends it to the server and reloads the challenge's type
 * list. While submitting is set, save and the server delete return early.
 */
package com.brivabex.gymrats.app.domain.hustle_points.modify_activity

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.FormattedActivityDetails
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.helper.PrettyNumberFormatter
import com.brivabex.gymrats.app.library.formbuilder.ChoiceState
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.ProfileImageState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.Validators
import com.brivabex.gymrats.app.library.formbuilder.findType
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.ActivityTypesRepository
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adds or edits one hustle-point activity type. With the "local" save strategy the type belongs
 * to the challenge being created and is kept in ActivityTypesRepository until the review step
 * sends it; otherwise it belongs to an existing challenge and every change is saved on the server.
 */
@HiltViewModel
class ModifyActivityTypeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    private val appData: AppData,
    private val gymRatsApi: GymRatsApi,
    private val activityTypesRepository: ActivityTypesRepository,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {
    /**
     * An update is told apart from an add only by whether activityTypeId is present.
     */
    private val args = ModifyActivityTypeArgs(savedStateHandle)
    private val challengeId = args.challengeId
    /**
     * Any strategy other than exactly "local" takes the server path, which requires challengeId:
     * the server calls assert it with !!.
     */
    private val isLocal = args.saveStrategy == "local"
    private val activityTypeId = args.activityTypeId

    val isUpdate = activityTypeId != null
    /**
     * Resolved once, at creation.
     */
    val screenTitle = context.getString(if (isUpdate) R.string.editActivity else R.string.newActivity)
    /**
     * loading covers only the first fetch of an existing type; submitting covers uploads, saves
     * and deletes.
     */
    val loading = MutableStateFlow(false)
    val submitting = MutableStateFlow(false)

    /**
     * Handed to each metric type's description, so the choice labels come from string resources.
     */
    private val translate = { id: Int -> context.getString(id) }

    /**
     * The scoring method starts at HOW_OFTEN, so a new type shows the points form until the user
     * switches.
     */
    val mainFormState = FormState(
        listOf(
            ProfileImageState("icon_url"),
            TextFieldState(
                "name",
                validators = listOf(Validators.Required(context.getString(R.string.nameRequired)))
            ),
            ChoiceState("scoring_method", ActivityType.ScoringMethod.HOW_OFTEN),
        )
    )

    /**
     * Validated and read only for HOW_MUCH, yet fill() writes its fields whatever the stored
     * method is, so switching method in the editor keeps stored values. The custom-metric check
     * runs at validate time and reads the metric choice as it is then, so a later change of metric
     * is taken into account.
     */
    val howMuchFormState = FormState(
        listOf(
            TextFieldState(
                "how_much_amount_needed",
                validators = listOf(
                    Validators.Required(context.getString(R.string.required)),
                    Validators.DecimalNumber(context.getString(R.string.invalidFormat)),
                )
            ),
            ChoiceState(
                "how_much_metric_type",
                ActivityType.MetricType.DURATION,
            ) { it.description(translate, distanceUnit()) },
            // Only a custom metric needs its own name.
            TextFieldState(
                "how_much_metric_name",
                validators = listOf(
                    Validators.Custom(context.getString(R.string.required)) { value ->
                        metricType() != ActivityType.MetricType.CUSTOM || !value.isNullOrBlank()
                    }
                )
            ),
        )
    )

    /**
     * The points value, validated and read only for the HOW_OFTEN method.
     */
    val howOftenFormState = FormState(
        listOf(
            TextFieldState(
                "how_often_points",
                validators = listOf(
                    Validators.Required(context.getString(R.string.required)),
                    Validators.DecimalNumber(context.getString(R.string.invalidFormat)),
                )
            ),
        )
    )

    /**
     * Runs after the three forms above exist, since fill writes into them; Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        initializeForm()
    }

    /**
     * Read from the form each time, so it gives the user's current choice, not the stored one.
     */
    fun scoringMethod(): ActivityType.ScoringMethod =
        mainFormState.fields.findType<ChoiceState<ActivityType.ScoringMethod>>("scoring_method").value

    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    /**
     * Sends recalculate=false on the server path; a local save never uses the flag.
     */
    fun doneButtonAction() = save(recalculate = false)

    /**
     * Saves like doneButtonAction, and asks for the points of earlier check-ins with this activity
     * to be worked out again with the new frequency.
     */
    fun recalculateWithNewFrequency() = save(recalculate = true)

    /**
     * Does nothing for a new type. A local delete drops the type from the repository and closes at
     * once. A server delete closes only on success, after reloading the challenge's list;
     * otherwise the screen stays open and the error shows in a snackbar.
     */
    fun delete() {
        val activityTypeId = activityTypeId ?: return
        if (isLocal) {
            activityTypesRepository.remove(activityTypeId)
            navigator.pop()
            return
        }
        // Checked only on the server path, because the local path above finishes without launching
        // anything.
        if (submitting.value) return
        submitting.value = true

        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.deleteActivityType(challengeId!!, activityTypeId)
            }
            if (result.isSuccess) {
                // The list is reloaded before popping, so the screen below shows it without the
                // deleted type.
                withContext(Dispatchers.IO) { appData.activityTypeList(challengeId!!).hydrate() }
                navigator.pop()
            }
            // Cleared on both outcomes, so the buttons work again when an error shows.
            submitting.value = false
            result.exceptionOrNull()?.let { showError(it) }
        }
    }

    private fun metricType(): ActivityType.MetricType =
        howMuchFormState.fields.findType<ChoiceState<ActivityType.MetricType>>("how_much_metric_type").value

    /**
     * Returns early while a submit runs or while a form in use is invalid. The field values are
     * read before the coroutine starts, so edits made during the icon upload do not change what is
     * sent.
     */
    private fun save(recalculate: Boolean) {
        if (submitting.value) return
        val scoringMethod = scoringMethod()
        val howMuch = scoringMethod == ActivityType.ScoringMethod.HOW_MUCH
        // Both forms are validated, so every error shows at once.
        val mainValid = mainFormState.validate()
        // Only the form for the chosen method is checked: with HOW_OFTEN, an empty amount in the
        // how-much form does not block saving.
        val methodValid = if (howMuch) howMuchFormState.validate() else howOftenFormState.validate()
        if (!mainValid || !methodValid) return

        val icon = mainFormState.fields.findType<ProfileImageState>("icon_url").value
        val name = mainFormState.fields.findType<TextFieldState>("name").value.trim()
        val amountText = howMuchFormState.fields.findType<TextFieldState>("how_much_amount_needed").value
        val metricType = metricType()
        val metricName = howMuchFormState.fields.findType<TextFieldState>("how_much_metric_name").value.trim()
        val pointsText = howOftenFormState.fields.findType<TextFieldState>("how_often_points").value
        // Set only after validation passes, so a rejected form never leaves the buttons disabled.
        submitting.value = true

        viewModelScope.launch {
            // A picked image is uploaded first, so the activity type only ever holds a URL.
            val iconUrl = when (icon) {
                is ProfileImage.Local -> withContext(Dispatchers.IO) { gymRatsApi.uploadImage(icon.uri) }
                is ProfileImage.Remote -> Result.success(icon.url)
                else -> Result.success(null)
            }
            // A failed upload stops here: nothing is saved, submitting is cleared and the error
            // shows.
            iconUrl.exceptionOrNull()?.let {
                submitting.value = false
                showError(it)
                return@launch
            }

            // The how-much fields are filled only for HOW_MUCH, and the points only for HOW_OFTEN.
            // For example, HOW_OFTEN with points "2" sends how_often_points prepared from "2", and
            // null for the amount, metric type and metric name, even if the how-much form still
            // holds text. A DISTANCE amount goes through prepareDistanceForServer with the
            // account's unit; every other metric goes through prepareDoubleForServer.
            val activityType = ActivityType(
                // A new local activity type gets an id of its own, as the repository keys by id.
                id = activityTypeId ?: if (isLocal) UUID.randomUUID().toString() else null,
                name = name,
                icon_url = iconUrl.getOrNull(),
                scoring_method = scoringMethod,
                // Distances are entered in the account's unit and stored as the server keeps them.
                how_much_amount_needed = if (!howMuch) null
                else if (metricType == ActivityType.MetricType.DISTANCE)
                    PrettyNumberFormatter.prepareDistanceForServer(amountText, distanceUnit())?.toDouble()
                else PrettyNumberFormatter.prepareDoubleForServer(amountText),
                how_much_metric_name = if (howMuch && metricType == ActivityType.MetricType.CUSTOM) metricName else null,
                how_much_metric_type = if (howMuch) metricType else null,
                how_often_points = if (howMuch) null else PrettyNumberFormatter.prepareDoubleForServer(pointsText),
                challenge_id = null,
                // As the server's answer has them: the amount or points as entered.
                formatted_details = FormattedActivityDetails(
                    null, null, null, null, null, null,
                    how_much_amount_needed = if (howMuch) PrettyNumberFormatter.format(amountText.trim()) else null,
                    how_often_points = if (howMuch) null else PrettyNumberFormatter.format(pointsText.trim()),
                ),
                platform_categories = null,
                platform_activities = null,
            )

            // The repository map is keyed by id, so an edited type replaces its own entry and a
            // new type, with its fresh UUID, is added. toMutableMap keeps insertion order, so an
            // edited type keeps its place and a new one goes last.
            if (isLocal) {
                val activityTypes = activityTypesRepository.activityTypes.value.toMutableMap()
                activityTypes[activityType.id!!] = activityType
                activityTypesRepository.set(activityTypes.values.toList())
                submitting.value = false
                navigator.pop()
                return@launch
            }

            // Only the server path passes recalculate on; on success the challenge's list is
            // reloaded before the screen pops.
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.putActivityType(challengeId!!, activityType, recalculate)
            }
            if (result.isSuccess) {
                withContext(Dispatchers.IO) { appData.activityTypeList(challengeId!!).hydrate() }
                navigator.pop()
            }
            submitting.value = false
            result.exceptionOrNull()?.let { showError(it) }
        }
    }

    /**
     * An update starts from the saved activity type: the one in the repository for a challenge
     * being created, or the server's copy.
     */
    private fun initializeForm() {
        // A new type leaves every form at its defaults.
        val activityTypeId = activityTypeId ?: return
        if (isLocal) {
            // An id missing from the repository also leaves the defaults, with no error shown.
            activityTypesRepository.activityTypes.value[activityTypeId]?.let { fill(it) }
            return
        }

        // loading is cleared whatever the outcome; on failure the forms keep their defaults and
        // the error shows in a snackbar.
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                appData.activityType(challengeId!!, activityTypeId).hydrate()
            }
            loading.value = false
            result.onSuccess { fill(it) }
            result.exceptionOrNull()?.let { showError(it) }
        }
    }

    /**
     * UNKNOWN values count as absent: the scoring method then falls back to HOW_OFTEN, and the
     * metric choice keeps its DURATION default.
     */
    private fun fill(activityType: ActivityType) {
        mainFormState.fields.findType<ProfileImageState>("icon_url").value =
            activityType.icon_url?.let { ProfileImage.Remote(it) }
        mainFormState.fields.findType<TextFieldState>("name").value = activityType.name ?: ""
        mainFormState.fields.findType<ChoiceState<ActivityType.ScoringMethod>>("scoring_method").value =
            activityType.scoring_method?.takeIf { it != ActivityType.ScoringMethod.UNKNOWN }
                ?: ActivityType.ScoringMethod.HOW_OFTEN

        // This is the stored metric, not the form's choice, and an UNKNOWN metric is null here.
        val metricType = activityType.how_much_metric_type?.takeIf { it != ActivityType.MetricType.UNKNOWN }
        metricType?.let {
            howMuchFormState.fields.findType<ChoiceState<ActivityType.MetricType>>("how_much_metric_type").value = it
        }
        howMuchFormState.fields.findType<TextFieldState>("how_much_metric_name").value =
            activityType.how_much_metric_name ?: ""
        howMuchFormState.fields.findType<TextFieldState>("how_much_amount_needed").value =
            activityType.how_much_amount_needed?.let {
                // Only a stored DISTANCE amount is converted for display, and convertDistance is
                // set when the account uses kilometres, so the text is in the same unit that save
                // reads it back in. Any other metric, including a null one, is formatted as a
                // plain number.
                if (metricType == ActivityType.MetricType.DISTANCE) {
                    PrettyNumberFormatter.formatServer(it, convertDistance = distanceUnit() == DistanceUnit.KILOMETERS)
                } else {
                    PrettyNumberFormatter.format(it)
                }
            } ?: ""
        howOftenFormState.fields.findType<TextFieldState>("how_often_points").value =
            activityType.how_often_points?.let { PrettyNumberFormatter.format(it) } ?: ""
    }

    /**
     * Falls back to the generic error title when the exception has no message.
     */
    private suspend fun showError(error: Throwable) {
        navigator.showSnackbar(error.message ?: context.getString(R.string.errorTitle))
    }
}
