/*
 * Lets the challenge creator edit how many points each activity type earns. The screen collects
 * the model's defaults, its sorted activity types and its loading flag, and recomposes whenever
 * they emit. Edits, creations and deletions of activity types go straight to the model's
 * callbacks. A local toggle switches between the recommended defaults and the creator's own rules,
 * and the top bar's Next action moves the wizard on.
 */
package com.brivabex.gymrats.app.domain.challenge.create.hustle_rules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.hustle_points.ui.ActivityTypeList
import com.brivabex.gymrats.app.ui.theme.AppColor

/**
 * Shows activity types with editable points. Next moves on to the review step.
 */
@Composable
fun HustleRulesScreen(model: HustleRulesViewModel = hiltViewModel()) {

    // Starts on the recommended defaults. Only this composable holds the flag, and the model hears
    // of it only through onToggleRecommended.
    val startWithRecommended = remember { mutableStateOf(true) }
    // defaults is collected without an initial value, so it is a StateFlow. Its current value is
    // what the toggle hands to the model.
    val defaults = model.defaults.collectAsState()
    // Starts as an empty map, so the list shows nothing until the flow emits.
    val activityTypes =
        model.activityTypes.collectAsState(sortedMapOf<String, ActivityType>())
    // Read once when the screen enters composition. Later recompositions reuse it.
    val distanceUnit = remember { model.distanceUnit() }
    // Values of a sorted map come out in key order, so the list follows the activity type keys.
    val activityTypesList = activityTypes.value.values.toList()

    // While loading is true, BaseScreen shows its loading state.
    val loading = model.loading.collectAsState()

    BaseScreen(
        title = stringResource(R.string.hustlePoints),
        loading = loading.value,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
        actions = {
            ClickableText(
                style = MaterialTheme.typography.titleMedium.copy(color = AppColor.brand),
                text = buildAnnotatedString {
                    // The string carries no annotations, and the click handler ignores the tapped
                    // offset, so a tap anywhere on the word calls next.
                    append(stringResource(R.string.next))
                },
                onClick = {
                    model.next()
                }
            )
        }
    ) {
        // The intro text and the activity list scroll together as one column.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            Box(Modifier.padding(horizontal = 20.dp)) { Text(stringResource(R.string.wheneverSomeoneLogsTheirPoints)) }
            Spacer(Modifier.height(10.dp))

            // The arguments are, in order: the list, both admin flags set to true, an empty
            // lambda, then a content slot holding the recommended toggle. The named callbacks
            // after them go straight to the model.
            ActivityTypeList(
                activityTypes = activityTypesList,
                admin = true,
                adminMode = true,
                {},
                // Toggle between the recommended defaults and own rules
                {
                    // The flag is flipped before calling the model, so onToggleRecommended gets
                    // the new value along with the latest defaults.
                    Choice(
                        chosen = startWithRecommended.value,
                        text = stringResource(R.string.startWithRecommended),
                        onClick = {
                            startWithRecommended.value = !startWithRecommended.value
                            model.onToggleRecommended(startWithRecommended.value, defaults.value)
                        },
                    )
                },
                onItemClick = model::modifyActivity,
                createActivity = model::createActivity,
                deleteActivity = model::deleteActivity,
                distanceUnit = distanceUnit,
            )
        }
    }
}

/**
 * Draws one selectable row: a label at the start and a brand-tinted check at the end when chosen.
 */
@Composable
fun Choice(
    chosen: Boolean,
    text: String,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so taps on the padded area also count.
    Row(
        Modifier
            .clickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Arrangement.SpaceBetween pushes the label to the start and the check icon, when shown,
        // to the end.
        Text(text)
        // The icon has no content description, so screen readers get only the row's text.
        if (chosen) Icon(
            painterResource(R.drawable.ic_check),
            contentDescription = null,
            tint = AppColor.brand
        )
    }
}
