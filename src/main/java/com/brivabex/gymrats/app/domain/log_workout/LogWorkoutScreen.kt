/*
 * Renders the form for logging a workout. The form state comes from the view model, and each field
 * is looked up by name and laid out as text, date or time inputs. The view model's loading flow
 * switches the top-bar action between a progress spinner and a Post link that calls model.save().
 * The repository's active challenge selections decide which challenge or activity picker appears
 * above the data fields.
 */
package com.brivabex.gymrats.app.domain.log_workout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormDateField
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.FormTimeField
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.log_workout.ui.HustlePointCustomData
import com.brivabex.gymrats.app.domain.log_workout.ui.SelectChallenges
import com.brivabex.gymrats.app.domain.log_workout.ui.ChallengeSelectionItem
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.TimeState
import com.brivabex.gymrats.app.repository.ChallengeSelection
import com.brivabex.gymrats.app.ui.theme.AppColor

@Composable
fun LogWorkoutScreen(model: LogWorkoutViewModel = hiltViewModel()) {

    // Collected as Compose state, so every emission recomposes the screen and switches the top-bar
    // action.
    val loading by model.loading.collectAsState()

    // remember keeps the first formState instance for the life of this composition, so later
    // recompositions reuse the same field states and any typed input stays.
    val form = remember { model.formState }
    // The enum is read once and kept by remember, while the label lookup runs on every
    // recomposition; a value other than MILES or KILOMETERS falls to the else branch.
    val distanceUnit = remember { model.distanceUnit() }.let {
        when (it) {
            DistanceUnit.MILES -> stringResource(R.string.miles)
            DistanceUnit.KILOMETERS -> stringResource(R.string.kilometers)
            else -> ""
        }
    }
    // Combined with the unit label further down, so the distance field reads as "<distance>
    // (<unit>)", for example the distance text followed by the miles text in parentheses.
    val formTitleLabel = stringResource(R.string.distance)

    // Each lookup uses first, which throws NoSuchElementException if formState has no field with
    // that name, and the as cast throws ClassCastException if the field has a different state
    // type, so these names and types must match how the form is built.
    val title = form.fields.first { it.name == "title" } as TextFieldState
    val descr = form.fields.first { it.name == "description" } as TextFieldState
    val occurredAtDay = form.fields.first { it.name == "occurred_at_day" } as LocalDateState
    val occurredAtTime = form.fields.first { it.name == "occurred_at_time" } as TimeState
    val duration = form.fields.first { it.name == "duration" } as TextFieldState
    val distance = form.fields.first { it.name == "distance" } as TextFieldState
    val steps = form.fields.first { it.name == "steps" } as TextFieldState
    val calories = form.fields.first { it.name == "calories" } as TextFieldState
    val points = form.fields.first { it.name == "points" } as TextFieldState

    // Until the repository flow emits, the empty sorted map is used, so size is 0,
    // primaryActivityTypeSelection is null and no picker is drawn.
    val activityTypeSelections by model.logWorkoutRepo.activeChallengeSelections.collectAsState(sortedMapOf<String, ChallengeSelection>())
    // Takes the first entry in the map's iteration order; it is read only in the branch for zero
    // or one selection.
    val primaryActivityTypeSelection = activityTypeSelections.values.firstOrNull()

    BaseScreen(
        title = stringResource(R.string.logActivity),
        topBarStyle = TopBarStyle.CENTER,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = { model.navigator.pop() },
        snackbarHostState = model.navigator.snackbarHostState,
        actions = {
            if (loading) {
                // While loading is true the Post link is not composed, so save cannot be tapped
                // again until loading turns false.
                CircularProgressIndicator(
                    modifier = Modifier.width(22.dp).height(22.dp),
                    strokeWidth = 3.dp
                )
            } else {
                // The click offset passed to onClick is ignored, so a tap anywhere on the text
                // calls save.
                ClickableText(
                    text = buildAnnotatedString { append(stringResource(R.string.post)) },
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = AppColor.brand
                    ),
                    onClick = {
                        model.save()
                    },
                )
            }
        },
    ) {
        // The outer column makes the whole form scroll, so the data fields at the bottom stay
        // reachable on short screens.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                FormTextField(
                    label = stringResource(R.string.title),
                    state = title,
                    keyboardCapitalization = KeyboardCapitalization.Sentences,
                )
                FormTextField(
                    label = stringResource(R.string.descriptionOptional),
                    state = descr,
                    multiline = false,
                    keyboardCapitalization = KeyboardCapitalization.Sentences,
                )
            }
            Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                // Both fields take weight(1f), so date and time share the row width equally around
                // the 10dp spacer.
                Row() {
                    FormDateField(
                        label = stringResource(R.string.date),
                        state = occurredAtDay,
                        modifier = Modifier.weight(1f),
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    FormTimeField(
                        label = stringResource(R.string.time),
                        state = occurredAtTime,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
            // With two or more challenges the user gets the full list, with callbacks to toggle
            // each challenge and to pick its activity.
            if (activityTypeSelections.size > 1) {
                SelectChallenges(
                    activityTypeSelections.values.toList(),
                    model::toggleSelected,
                    model::pickActivity
                )
                Spacer(modifier = Modifier.height(10.dp))
            } else {
                // A single points-scored challenge shows its activity picker directly
                primaryActivityTypeSelection?.let {
                    // Challenges scored some other way, or with no activities, show nothing here.
                    if (it.challenge.score_by == Challenge.ScoreBy.POINTS && it.activities.isNotEmpty())
                    {
                        // The toggle callback is a no-op, so the lone challenge cannot be
                        // deselected from this item; only picking an activity reaches the view
                        // model.
                        ChallengeSelectionItem(
                            it,
                            {},
                            model::pickActivity,
                            true
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }
            // Receives the whole selection map whichever picker branch ran above.
            HustlePointCustomData(activityTypeSelections)
            Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                Text(
                    stringResource(R.string.data),
                    color = AppColor.brand,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.height(5.dp))
                FormTextField(
                    label = stringResource(R.string.durationMins),
                    state = duration,
                    keyboardType = KeyboardType.Number
                )
                // Each later field is offset 10dp further up than the one before (duration 0,
                // distance -10, points -20, steps -30, calories -40). Offset changes only where a
                // field is drawn, not the space it takes, so the column keeps its full height.
                FormTextField(
                    label = "$formTitleLabel ($distanceUnit)",
                    state = distance,
                    keyboardType = KeyboardType.Decimal,
                    modifier = Modifier.offset(y = (-10).dp)
                )
                // Points accepts decimals like distance, while duration, steps and calories use
                // the whole-number keyboard.
                FormTextField(
                    label = stringResource(R.string.points),
                    state = points,
                    keyboardType = KeyboardType.Decimal,
                    modifier = Modifier.offset(y = (-20).dp)
                )
                FormTextField(
                    label = stringResource(R.string.steps),
                    state = steps,
                    keyboardType = KeyboardType.Number,
                    modifier = Modifier.offset(y = (-30).dp)
                )
                FormTextField(
                    label = stringResource(R.string.calories),
                    state = calories,
                    keyboardType = KeyboardType.Number,
                    modifier = Modifier.offset(y = (-40).dp)
                )
            }
        }
    }
}
