/*
 * Renders the form for creating or editing a workout activity from the flows and form state held
 * by ModifyWorkoutActivityViewModel. Each metric field is shown only while its matching mutability
 * flag is true. Values that cannot be edited are shown instead as read-only chips built from the
 * integration activity by LaysChips. For each selected challenge scored by points, a selector
 * binds an activity type to that challenge. Tapping the done action calls model.done() and back
 * pops the navigator; ActivityChip and WorkoutChip both draw through the shared Chip composable.
 */
package com.brivabex.gymrats.app.domain.workout_activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.IntegrationActivity
import com.brivabex.gymrats.app.api.model.PlatformActivity
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormDurationField
import com.brivabex.gymrats.app.domain.common.FormSelectField
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.FormTimeField
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.modify_workout.ui.HustlePointCustomData
import com.brivabex.gymrats.app.domain.workout.ui.WorkoutChip
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.helper.Pretty
import com.brivabex.gymrats.app.helper.TimeFormatter
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.TimeState
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.SectionHeaderText

@Composable
fun ModifyWorkoutActivityScreen(model: ModifyWorkoutActivityViewModel = hiltViewModel()) {
    // Collected as state, so the whole screen recomposes whenever the repository emits a new list
    // of challenge selections.
    val challengeSelections by model.workoutRepo.challengeSelections.collectAsState()
    // Keeps only selected challenges scored by POINTS, in their original order; that order is what
    // later pairs each challenge with an entry of activityTypes by index.
    val filteredChallenges =
        challengeSelections.filter { it.selected && it.challenge.score_by == Challenge.ScoreBy.POINTS }
            .map { it.challenge }

    // Keyed on the list of id strings, which compares by content, so model.activityTypes runs
    // again only when the set or order of points challenges changes. For example, ["3","7"]
    // recomposing as ["3","7"] reuses the old result, while ["3"] triggers a new call.
    val activityTypes = filteredChallenges.map { it.id.toString() }.let {
        remember(it) {
            model.activityTypes(it)
        }
    }


    // The title resource is chosen from model.isCreate(), so the same screen serves both the
    // create and edit flows.
    val title = if (model.isCreate()) stringResource(id = R.string.newActivity)
    else stringResource(id = R.string.editActivity)

    // Fields are looked up by their name string. first throws if no field has that name, and the
    // cast throws if that field is not of the expected state type.
    val formState = remember { model.formState }
    val startTimeState = formState.fields.first { t -> t.name == "start_time" } as TimeState
    val distanceState = formState.fields.first { f -> f.name == "distance" } as TextFieldState
    val caloriesState = formState.fields.first { f -> f.name == "calories" } as TextFieldState
    val stepsState = formState.fields.first { f -> f.name == "steps" } as TextFieldState
    val pointsState = formState.fields.first { f -> f.name == "points" } as TextFieldState

    val platformActivity by model.platformActivity.collectAsState()
    // The initial Loading value is shown until the flow first emits, so the selector below starts
    // with an empty list.
    val platformActivities by model.platformActivities.collectAsState(ResultState.Loading())
    val durationMillis by model.durationMillis.collectAsState()
    val integrationActivity by model.integrationActivity.collectAsState()
    val challengeActivityMaps by model.challengeActivityMaps.collectAsState()

    // Remembered without a key, so the unit is read once per composition lifetime and later
    // changes are not picked up here.
    val distanceUnit = remember {
        model.distanceUnit()
    }

    val distance = stringResource(id = R.string.distance)
    // Any unit other than miles or kilometers gives an empty mark, so the distance label then ends
    // in "()".
    val distanceMark = when (distanceUnit) {
        DistanceUnit.MILES -> stringResource(id = R.string.miles)
        DistanceUnit.KILOMETERS -> stringResource(id = R.string.kilometers)
        else -> ""
    }

    val platformActivityPresent by model.platformActivityPresent.collectAsState()
    val platformActivityIsMutable by model.platformActivityIsMutable.collectAsState()
    val startTimeIsMutable by model.startTimeIsMutable.collectAsState()
    val durationIsMutable by model.durationIsMutable.collectAsState()
    val distanceIsMutable by model.distanceIsMutable.collectAsState()
    val caloriesIsMutable by model.caloriesIsMutable.collectAsState()
    val stepsIsMutable by model.stepsIsMutable.collectAsState()
    val showPoints by model.showPoints.collectAsState()
    val hasAnyClosed by model.hasAnyClosed.collectAsState()


    // Imported values are shown as chips when any field is locked
    val hungryForChips = !platformActivityIsMutable ||
            !startTimeIsMutable ||
            !durationIsMutable ||
            !distanceIsMutable ||
            !caloriesIsMutable ||
            !stepsIsMutable

    val navigator = model.navigator
    BaseScreen(
        title = title,
        snackbarHostState = model.navigator.snackbarHostState,
        topBarStyle = TopBarStyle.CENTER,
        onBack = { navigator.pop() },
        actions =  {
            val s = stringResource(id = R.string.done)
            ClickableText(
                text = buildAnnotatedString { append(s) },
                style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.primary),
                onClick = {
                    model.done()
                }
            )
        }
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            // The common activity picker needs both a present activity and permission to change
            // it. When it is locked, its value appears in the chip row instead.
            if (platformActivityIsMutable && platformActivityPresent) {
                SectionHeaderText(
                    text = stringResource(id = R.string.commonActivity),
                )

                Spacer(modifier = Modifier.height(10.dp))

                val none = stringResource(id = R.string.none)
                val s = stringResource(id = R.string.activity)
                // While platformActivities has no data, the list falls back to empty. A null
                // selection is labelled with the "none" string.
                FormSelectField(
                    hint = s,
                    value = platformActivity,
                    list = platformActivities.data() ?: listOf(),
                    textFor = { it?.name ?: none },
                    onTap = { model.platformActivity.value = it },
                )

                Spacer(modifier = Modifier.height(10.dp))
            }


            SectionHeaderText(
                text = stringResource(id = R.string.metrics),
            )

            Spacer(modifier = Modifier.height(10.dp))

            if (hungryForChips) {
                LaysChips(
                    integrationActivity,
                    distanceUnit = distanceUnit
                )
            }

            // Each metric field below is hidden when locked, so the form and the chip row between
            // them show each value once.
            if(startTimeIsMutable) {
                FormTimeField(
                    label = stringResource(id = R.string.startTime),
                    state = startTimeState
                )
            }

            if(durationIsMutable) {
                val s = stringResource(id = R.string.duration)
                // Duration is held in the model's durationMillis flow rather than in formState, so
                // edits are written straight back to that flow.
                FormDurationField(
                    hint = s,
                    value = durationMillis,
                    onChange = { model.durationMillis.value = it },
                )
            }

            if(distanceIsMutable) {
                FormTextField(
                    label = "$distance (${distanceMark.lowercase()})",
                    state = distanceState,
                    keyboardType = KeyboardType.Decimal
                )
            }

            if(caloriesIsMutable) {
                FormTextField(
                    label = stringResource(id = R.string.calories),
                    state = caloriesState,
                    keyboardType = KeyboardType.Number
                )
            }

            if(stepsIsMutable) {
                FormTextField(
                    label = stringResource(id = R.string.steps),
                    state = stepsState,
                    keyboardType = KeyboardType.Number
                )
            }

            // When some challenge is closed, the label gains a lowercase suffix, for example
            // "Points (automatic)" with those resource values.
            if(showPoints) {
                val s = if(hasAnyClosed) {
                    "${stringResource(id = R.string.points)} (${stringResource(id = R.string.automatic).lowercase()})"
                } else {
                    stringResource(id = R.string.points)
                }
                FormTextField(
                    label = s,
                    state = pointsState,
                    keyboardType = KeyboardType.Number
                )
            }

            // Unlike filteredChallenges, this passes the ids of every selected challenge, whatever
            // its scoring mode, as a set without duplicates.
            challengeSelections.filter { it.selected }.map { it.challenge.id }.toSet().let { challenges ->
                HustlePointCustomData(
                    selectedChallenges = challenges,
                    maps = challengeActivityMaps,
                )
            }

            // The explanatory note appears only in the same case where the points label carries
            // the automatic suffix.
            if(showPoints && hasAnyClosed) {
                DetailText(text = stringResource(id = R.string.pointsAuto))
            }

            if(filteredChallenges.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                SectionHeaderText(
                    text = stringResource(id = R.string.challengeActivities),
                )

                Spacer(modifier = Modifier.height(10.dp))

                // activityTypes[i] relies on filteredChallenges and the remembered list having the
                // same order and length, as both come from the same filtered list.
                filteredChallenges.forEachIndexed { i, x ->
                    val current = activityTypes[i]
                    val activityTypesState by current.collectAsState()
                    // The current choice for a challenge is the first mapping whose challenge_id
                    // matches. It is null when none exists, which leaves the selector empty.
                    val mapped = challengeActivityMaps.find { it.challenge_id == x.id }
                    val types = activityTypesState.data()
                    // The selector stays visible while its types are loading or once it has a
                    // non-empty list. It is hidden when loading ends with no data or an empty
                    // list.
                    if((activityTypesState.loading() || (types != null && types.isNotEmpty()))) {
                        FormSelectField(
                            hint = x.name,
                            value = mapped?.challenge_activity,
                            list = activityTypesState.data() ?: listOf(),
                            textFor = { it?.name ?: "" },
                            onTap = { y -> model.changedChallengeSelection(
                                challenge = x,
                                activity = y
                            ) },
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LaysChips(
    integrationActivity: IntegrationActivity?,
    distanceUnit: DistanceUnit
) {
    // With no integration activity there is nothing imported to show, so no row is drawn.
    if (integrationActivity == null) return
    FlowRow(modifier = Modifier.fillMaxWidth()) {
        // Chips appear in a fixed order (activity, duration, distance, calories, steps), and each
        // one only when its field is non-null. FlowRow wraps them onto extra lines as needed.
        integrationActivity.platform_activity?.let {
            ActivityChip(
                activityType = it
            )
        }
        integrationActivity.duration_millis?.let {
            WorkoutChip(
                image = painterResource(id = R.drawable.ic_timer),
                text = TimeFormatter.format(it)
            )
        }
        if (integrationActivity.distance_miles != null) {
            // Only MILES gets "mi"; every other unit is labelled "km".
            val mark = if (distanceUnit == DistanceUnit.MILES) "mi" else "km"
            // The value is passed as distance_miles, and convertDistance is set only for
            // KILOMETERS so the formatter can convert it before the unit mark is added.
            WorkoutChip(
                image = painterResource(id = R.drawable.ic_milestone),
                text = "${
                    Pretty.formatServer(
                        anything = integrationActivity.distance_miles,
                        convertDistance = distanceUnit == DistanceUnit.KILOMETERS
                    )
                } $mark"
            )
        }
        if (integrationActivity.calories != null) {
            // The "cals" suffix is built in code rather than taken from a resource, and
            // WorkoutChip lowercases the whole text.
            WorkoutChip(
                image = painterResource(id = R.drawable.ic_fire),
                text = "${
                    Pretty.formatServer(
                        anything = integrationActivity.calories
                    )
                } cals"
            )
        }
        // The steps label comes from the same string resource as the steps field, but here it is
        // lowercased by WorkoutChip.
        if (integrationActivity.steps != null) {
            WorkoutChip(
                image = painterResource(id = R.drawable.ic_feet),
                text = "${
                    Pretty.formatServer(
                        anything = integrationActivity.steps
                    )
                } ${stringResource(id = R.string.steps)}"
            )
        }

    }
}

@Composable
fun ActivityChip(activityType: PlatformActivity) {
    // The activity chip has an empty icon slot and a click handler that does nothing, so it is
    // display-only.
    Chip(
        image = {},
        text = activityType.name,
        onClick = {}
    )
}

@Composable
fun WorkoutChip(
    image: Painter,
    text: String,
    onClick: (() -> Unit)? = null
) {
    // The text is lowercased before display, so "1.5 MI" would show as "1.5 mi". The icon has no
    // content description, which marks it as decorative.
    Chip(
        image = {
            Icon(
                painter = image,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
            )
        },
        text = text.lowercase(),
        onClick = onClick
    )
}

@Composable
fun Chip(
    image: @Composable () -> Unit,
    text: String?,
    onClick: (() -> Unit)? = null
) {
    // A null onClick becomes a no-op, because SuggestionChip needs a non-null handler. A null text
    // leaves the label empty. The end and bottom padding space the chips apart inside the wrapping
    // FlowRow.
    SuggestionChip(
        onClick = { onClick?.invoke() },
        label = {
            if (text != null) {
                Text(
                    text = text,
                    style = MaterialTheme.typography.labelMedium
                        .copy(
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.SemiBold,
                            fontSize =14.sp
                        ),
                )
            }
        },
        modifier = Modifier
            .padding(end = 6.dp, bottom = 10.dp)
            .height(40.dp),
        icon = image,
        shape = RoundedCornerShape(25.dp),
        colors = SuggestionChipDefaults.suggestionChipColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            iconContentColor = MaterialTheme.colorScheme.onSurface
        ),
        border = null,
    )
}
