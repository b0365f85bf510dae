/*
 * Create-or-edit screen for an activity type, driven by a Hilt-provided view model that owns the
 * forms, the loading and submitting flows and the actions. Typed field states are pulled by name
 * out of three form states (main, how-much, how-often) and bound to the icon picker, the
 * scoring-method segmented control and the fields for the chosen method. Below the fields, a
 * summary sentence is rebuilt from the current field values on each recomposition. The Done action
 * goes straight to the view model unless it is an update using the HOW_OFTEN method, in which case
 * a confirmation dialog runs recalculateWithNewFrequency instead; in update mode a delete button
 * opens a second confirmation dialog.
 */
package com.brivabex.gymrats.app.domain.hustle_points.modify_activity

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormChoiceField
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.avatar.ProfileImageEditable
import com.brivabex.gymrats.app.domain.hustle_points.ui.DeleteActivityTypeDialog
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.helper.PrettyNumberFormatter
import com.brivabex.gymrats.app.library.formbuilder.ChoiceState
import com.brivabex.gymrats.app.library.formbuilder.ProfileImageState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.theme.AppColor
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import unnamed.SegmentedControl

@Composable
fun ModifyActivityTypeScreen (
    model: ModifyActivityTypeViewModel = hiltViewModel()
) {
    //region State flows
    val context = LocalContext.current
    // Resolves a string resource id through the current context; it is handed to the description
    // functions so enum labels can be localised.
    val str = { id: Int -> context.getString(id) }

    // Read once per composition directly from the view model, not collected as state.
    val screenTitle = model.screenTitle
    val isUpdate = model.isUpdate

    // Collected as Compose state, so a change to either flow recomposes the screen: loading goes
    // to BaseScreen, submitting switches the Done action to a spinner.
    val isLoading = model.loading.collectAsState()
    val isSubmitting = model.submitting.collectAsState()
    // Remembered so the unit is read from the view model only once while this composable stays in
    // the composition, not on every recomposition.
    val distanceUnit = remember { model.distanceUnit() }

    // Both dialog flags live in remembered local state; the accessor functions below are the only
    // places they are read or written.
    var deleteDialogShowing by remember { mutableStateOf(false) }
    fun isDeleteDialogShowing () = deleteDialogShowing
    fun setDeleteDialogShowing (b: Boolean) { deleteDialogShowing = b }
    var recalculateDialogShowing by remember { mutableStateOf(false) }
    fun isRecalculateDialogShowing () = recalculateDialogShowing
    fun setRecalculateDialogShowing (b: Boolean) { recalculateDialogShowing = b }

    fun onDoneClick () {
        // Only an update with HOW_OFTEN scoring asks for confirmation first; a new type, or any
        // HOW_MUCH type, submits immediately through doneButtonAction.
        if (model.scoringMethod() == ActivityType.ScoringMethod.HOW_OFTEN && model.isUpdate) setRecalculateDialogShowing(true)
        else model.doneButtonAction()
    }

    //region Form fields references
    val mainFormState = remember { model.mainFormState }
    val howMuchFormState = remember { model.howMuchFormState }
    val howOftenFormState = remember { model.howOftenFormState }
    // Each lookup uses first, which throws NoSuchElementException if no field has that name; the
    // cast then throws if the field has a different state type. The form definitions must
    // therefore contain all seven names with these types.
    val iconField = mainFormState.fields.first { it.name == "icon_url" } as ProfileImageState
    val nameField = mainFormState.fields.first { it.name == "name" } as TextFieldState
    val scoringMethodField = mainFormState.fields.first { it.name == "scoring_method" }
        as ChoiceState<ActivityType.ScoringMethod>
    val howOftenField = howOftenFormState.fields.first { it.name == "how_often_points" }
        as TextFieldState
    val howMuchAmountField = howMuchFormState.fields.first { it.name == "how_much_amount_needed" }
        as TextFieldState
    val howMuchMetricField = howMuchFormState.fields.first { it.name == "how_much_metric_type" }
        as ChoiceState<ActivityType.MetricType>
    val howMuchMetricNameField = howMuchFormState.fields.first { it.name == "how_much_metric_name" }
        as TextFieldState
    //endregion

    val snackbarHostState = model.navigator.snackbarHostState

    // Writes the new method into the main form and then re-runs validate on all three forms, so
    // the state of each form reflects the newly chosen method.
    fun selectScoringMethod (method: ActivityType.ScoringMethod) {
        scoringMethodField.value = method
        mainFormState.validate()
        howMuchFormState.validate()
        howOftenFormState.validate()
    }

    //endregion

    BaseScreen(
        title = screenTitle,
        onBack = model.navigator::pop,
        actions = {
            if (isSubmitting.value) {
                // While submitting, the spinner takes the place of Done, so Done cannot be tapped
                // again until submitting turns false.
                CircularProgressIndicator(
                    modifier = Modifier.width(22.dp).height(22.dp),
                    strokeWidth = 3.dp
                )
            }
            else {
                val content = buildAnnotatedString {
                    append(stringResource(id=R.string.done))
                }
                ClickableText(
                    text = content,
                    style = MaterialTheme.typography.titleMedium.copy(color = AppColor.brand),
                    onClick = { onDoneClick() }
                )
            }
        },
        loading = isLoading.value,
        snackbarHostState = snackbarHostState
    ) {
        Column (
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null icon value falls back to ProfileImage.Empty. Picking an image writes it back
            // into the icon field, and EmptyState is supplied as the empty-state view, receiving
            // the picker's click callback.
            ProfileImageEditable(
                profileImage = iconField.value ?: ProfileImage.Empty(""),
                emptyStateOverride = { EmptyState(it) },) { iconField.value = it }

            // Items come from allCases and are labelled through description(str); selecting one
            // goes through selectScoringMethod rather than setting the field directly.
            SegmentedControl(
                items = ActivityType.ScoringMethod.allCases(),
                selectedItem = scoringMethodField.value,
                onItemSelection = { selectScoringMethod(it) },
                itemContent = { Text(it.description(str), style=MaterialTheme.typography.labelSmall) }
            )

            Column (
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //region Name and Forms
                FormTextField(
                    label = "Name",
                    state = nameField,
                    imeAction = ImeAction.Next,
                    keyboardCapitalization = KeyboardCapitalization.Sentences
                )
                // HOW_MUCH shows the metric picker and the amount needed; any other method shows
                // only the points field.
                if (model.scoringMethod() == ActivityType.ScoringMethod.HOW_MUCH) {
                    FormChoiceField(
                        label = stringResource(R.string.metric),
                        state = howMuchMetricField,
                        distanceUnit = distanceUnit
                    )
                    // The free-text metric name appears only when CUSTOM is the chosen metric.
                    if (howMuchMetricField.value == ActivityType.MetricType.CUSTOM) {
                        FormTextField(
                            label = stringResource(R.string.customMetricName),
                            state = howMuchMetricNameField,
                            keyboardCapitalization = KeyboardCapitalization.Sentences
                        )
                    }

                    FormTextField(
                        label = stringResource(R.string.amountToGetOnePoint),
                        state = howMuchAmountField,
                        keyboardType = KeyboardType.Decimal
                    )
                }
                else {
                    FormTextField(
                        label = stringResource(R.string.points),
                        state = howOftenField,
                        keyboardType = KeyboardType.Decimal
                    )
                }
                //endregion
            }

            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // A blank field is replaced by "0.0" before formatting, so the summary never gets
                // an empty number. For example, with CUSTOM metric, custom name "Laps" and an
                // empty amount, it reads: the onePointEvery text, then prettyFormat("0.0"), then
                // "laps", ending with a full stop.
                if (model.scoringMethod() == ActivityType.ScoringMethod.HOW_MUCH) {
                    val amountDescription = PrettyNumberFormatter.prettyFormat(howMuchAmountField.value.ifBlank { "0.0" })
                    // A custom metric uses the typed name; otherwise the enum's description with
                    // the distance unit is used, both lowercased to fit inside the sentence.
                    val metricDescription =
                        if (howMuchMetricField.value == ActivityType.MetricType.CUSTOM) howMuchMetricNameField.value.lowercase()
                        else (howMuchMetricField.value as ActivityType.MetricType).description(str, distanceUnit).lowercase()

                    Text("${stringResource(R.string.onePointEvery)} ${amountDescription} ${metricDescription}.")
                }
                else {
                    // Same blank-to-"0.0" rule, with the points value placed before the
                    // pointsEveryTime text.
                    val timesDescription = PrettyNumberFormatter.prettyFormat(howOftenField.value.ifBlank { "0.0" })

                    Text("${timesDescription} ${stringResource(R.string.pointsEveryTime)}.")
                }
            }

            // The delete button exists only in update mode, and its click checks isUpdate on the
            // view model again before opening the dialog.
            if (isUpdate) {
                Button(
                    onClick = { if (model.isUpdate) setDeleteDialogShowing(true) },
                    modifier = ButtonStyle.primaryModifier,
                    shape = ButtonStyle.primaryShape,
                    colors = ButtonStyle.dangerousColors()
                ) { Text(stringResource(R.string.delete)) }
            }
        }

        if (isDeleteDialogShowing()) {
            // Confirming hides the dialog first, then deletes the activity type.
            DeleteActivityTypeDialog(
                onCancel = { setDeleteDialogShowing(false) },
                onDelete =  {
                    setDeleteDialogShowing(false)
                    model.delete()
                }
            )
        }
        // Confirming runs recalculateWithNewFrequency and then hides the dialog. Cancel or
        // dismissing only hides it, so nothing is submitted.
        if (isRecalculateDialogShowing()) {
            AlertDialog(
                onDismissRequest = { setRecalculateDialogShowing(false) },
                confirmButton = {
                    Button(
                        onClick = {
                            model.recalculateWithNewFrequency()
                            setRecalculateDialogShowing(false)
                        },
                        colors = ButtonStyle.primaryColors()
                    ) { Text(stringResource(R.string.yesRecalculate)) }
                },
                dismissButton = {
                     Button(
                         onClick = { setRecalculateDialogShowing(false) },
                         colors = ButtonStyle.secondaryColors()
                     ) { Text(stringResource(R.string.cancel)) }
                },
                title = { Text(stringResource(R.string.reManagePoints)) },
                text = { Text(stringResource(R.string.changingMaxPointFrequenceyDescription)) }
            )
        }
    }
}

/**
 * Placeholder drawn in place of an unset icon: a 100 dp tertiary-coloured circle that runs onClick
 * when tapped, with two stacked labels centred on top.
 */
@Composable
fun EmptyState (onClick: () -> Unit) {
    val iconEmptyStateBackground = MaterialTheme.colorScheme.tertiary

    Box (modifier=Modifier.size(100.dp)) {
        // clip comes before clickable, so the click indication is drawn inside the circle rather
        // than the square bounds.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .clickable (
                    onClick = onClick,
                )
        ) {
            drawCircle(
                brush = SolidColor(iconEmptyStateBackground)
            )
        }
        // Placed after the Canvas in the Box, so the labels are drawn over the circle and centred
        // in the same 100 dp area.
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.addIcon), style=MaterialTheme.typography.labelSmall)
            Text(stringResource(R.string.optional), style=MaterialTheme.typography.labelSmall)
        }
    }
}
