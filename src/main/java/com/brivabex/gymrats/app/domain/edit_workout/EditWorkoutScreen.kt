/*
 * Renders a Compose form for editing a workout, whose field states come from the view model's form
 * and are looked up by name. The top bar shows a save action that calls model.save(), or a spinner
 * in its place while the loading flow is true. A section for choosing an activity type appears
 * only when the challenge scores by points. It follows the selected activity from the edit
 * repository and can add one custom metric field through HustlePointCustomData. Number and decimal
 * fields for duration, distance, points, steps and calories follow it.
 */
package com.brivabex.gymrats.app.domain.edit_workout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormDateField
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.FormTimeField
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.hustle_points.ui.ActivityTypeItem
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.TimeState
import com.brivabex.gymrats.app.ui.theme.AppColor

@Composable
fun EditWorkoutScreen(
    model: EditWorkoutViewModel = hiltViewModel(),
) {
    // remember without keys keeps the first formState and field states for as long as this screen
    // stays in composition, so typed values live in those state objects and survive recomposition.
    val formState = remember { model.formState }
    val loading by model.loading.collectAsState()
    val challenge = model.challenge
    // The unit is read once, when first composed, and reused for both the distance label and the
    // activity item.
    val distanceUnit = remember { model.distanceUnit() }
    // Only kilometers and miles have a resource name; any other unit leaves the name blank in the
    // distance label.
    val unitName = when (distanceUnit) {
        DistanceUnit.KILOMETERS -> stringResource(R.string.kilometers)
        DistanceUnit.MILES -> stringResource(R.string.miles)
        else -> ""
    }

    // stringResource is composable, so the text is resolved here in the composable body and joined
    // with the unit name further down.
    val distanceText = stringResource(R.string.distance)

    // Collected as state so that picking or clearing an activity in the repository recomposes the
    // activity section.
    val selectedActivity by model.editWorkoutRepo.selectedActivity.collectAsState()
    // Each lookup requires the form to hold a field with exactly this name and of the cast type:
    // first throws NoSuchElementException when the name is absent, and the as cast throws
    // ClassCastException on a different state class.
    val titleState = formState.fields.first { it.name == "title" } as TextFieldState
    val descriptionState = formState.fields.first { it.name == "description" } as TextFieldState
    val dateTimeState = formState.fields.first { it.name == "occurred_at_day" } as LocalDateState
    val timeState = formState.fields.first { it.name == "occurred_at_time" } as TimeState
    val durationState = formState.fields.first { it.name == "duration" } as TextFieldState
    val distanceState = formState.fields.first { it.name == "distance" } as TextFieldState
    val stepsState = formState.fields.first { it.name == "steps" } as TextFieldState
    val caloriesState = formState.fields.first { it.name == "calories" } as TextFieldState
    val pointsState = formState.fields.first { it.name == "points" } as TextFieldState
    val activityMetricState = formState.fields.first { it.name == "activity_metric_amount" } as TextFieldState

    // Horizontal padding is zero so that sections can choose their own, and the activity row can
    // span the full width while its content is inset by 20dp.
    BaseScreen(
        title = stringResource(R.string.editActivity),
        topBarStyle = TopBarStyle.CENTER,
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
        actions = {
            if (loading)
                CircularProgressIndicator(
                    modifier = Modifier.width(22.dp).height(22.dp),
                    strokeWidth = 3.dp,
                )
            else ClickableText(
                text = buildAnnotatedString { append(stringResource(R.string.save)) },
                style = MaterialTheme.typography.titleMedium.copy(
                    color = AppColor.brand
                )
            ) { model.save() }
        },
        content = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                ) {
                    FormTextField(
                        label = stringResource(R.string.title),
                        state = titleState,
                        keyboardCapitalization = KeyboardCapitalization.Sentences,
                    )
                    FormTextField(
                        label = stringResource(R.string.descriptionOptional),
                        state = descriptionState,
                        keyboardCapitalization = KeyboardCapitalization.Sentences,
                        multiline = true,
                    )
                    // Both fields have weight 1f, so they share the row width equally after the
                    // 10dp spacer.
                    Row(verticalAlignment = Alignment.Top) {
                        FormDateField(
                            label = stringResource(R.string.date),
                            state = dateTimeState,
                            modifier = Modifier.weight(1f),
                        )
                        Spacer(Modifier.width(10.dp))
                        FormTimeField(
                            label = stringResource(R.string.time),
                            state = timeState,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
                // A null challenge fails this comparison, so the activity section is hidden until
                // a challenge that scores by points is present.
                if (challenge?.score_by == Challenge.ScoreBy.POINTS) {
                    Text(
                        text = stringResource(R.string.activity),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = AppColor.brand,
                        style = MaterialTheme.typography.labelMedium
                    )
                    if (selectedActivity == null) {
                        // clickable comes before padding, so the whole full-width row responds to
                        // taps, not just the inset text.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // With no activity selected yet, null is passed; tapping an
                                    // already shown item passes that item instead.
                                    model.selectNewActivityType(null)
                                }
                                .padding(horizontal = 20.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.selectActivity),
                                modifier = Modifier.weight(1f)
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_chevron_right),
                                contentDescription = null,
                            )
                        }
                    } else {
                        // selectedActivity is a delegated property, so Kotlin cannot smart-cast it
                        // after the null check above; let rebinds it to a non-null value.
                        selectedActivity?.let { activityType ->
                            ActivityTypeItem(
                                activityType,
                                false,
                                false,
                                false,
                                false,
                                { model.selectNewActivityType(activityType) },
                                {},
                                distanceUnit = distanceUnit,
                            )

                            // Shares activityMetricState with the form, so whatever is typed here
                            // is held in the activity_metric_amount field.
                            HustlePointCustomData(
                                activityType,
                                activityMetricState,
                            )
                        }
                    }
                }

                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                ) {
                    Text(
                        text = stringResource(R.string.data),
                        color = AppColor.brand,
                        style = MaterialTheme.typography.labelMedium
                    )
                    Spacer(Modifier.height(10.dp))
                    // Duration, steps and calories use the Number keyboard, while distance and
                    // points use Decimal so the user can enter fractions.
                    FormTextField(
                        label = stringResource(R.string.durationMins),
                        state = durationState,
                        keyboardType = KeyboardType.Number,
                    )
                    // The label is the distance text followed by the unit name in parentheses, so
                    // it changes with the unit returned by model.distanceUnit().
                    FormTextField(
                        label = "$distanceText ($unitName)",
                        state = distanceState,
                        keyboardType = KeyboardType.Decimal,
                    )
                    FormTextField(
                        label = stringResource(R.string.points),
                        state = pointsState,
                        keyboardType = KeyboardType.Decimal,
                    )
                    FormTextField(
                        label = stringResource(R.string.steps),
                        state = stepsState,
                        keyboardType = KeyboardType.Number,
                    )
                    FormTextField(
                        label = stringResource(R.string.calories),
                        state = caloriesState,
                        keyboardType = KeyboardType.Number,
                    )
                }
            }
        }
    )
}

/**
 * Adds a decimal field for the activity's custom metric, or draws nothing at all, so callers can
 * place it unconditionally.
 */
@Composable
fun HustlePointCustomData(
    activityType: ActivityType,
    state: TextFieldState,
) {
    // show metric if it is not "howoften" based, and the metric is a custom one.
    if (activityType.scoring_method == ActivityType.ScoringMethod.HOW_OFTEN) return
    // Both guards must pass: a HOW_OFTEN type returns first, whatever its metric, and any other
    // type still needs a CUSTOM metric.
    if (activityType.how_much_metric_type != ActivityType.MetricType.CUSTOM) return

    // A missing metric name gives a blank label rather than hiding the field, because only the two
    // checks above decide whether it shows.
    FormTextField(
        label = activityType.how_much_metric_name ?: "",
        state = state,
        modifier = Modifier.padding(horizontal = 20.dp),
        keyboardType = KeyboardType.Decimal
    )
}
