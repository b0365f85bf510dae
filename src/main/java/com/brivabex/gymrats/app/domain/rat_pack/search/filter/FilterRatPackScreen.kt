/*
 * Builds the filter screen for a rat pack search. It reads the current search config and the
 * chosen geoname feature from two repository state flows on the view model and recomposes whenever
 * either one emits. Each control shows one value from that config and passes user changes back
 * through a view model callback. The screen itself keeps no filter state except whether each
 * dropdown is open. Location, MultiSelectView and ToggleOptionView are reusable stateless pieces
 * that take a value and a callback.
 */
package com.brivabex.gymrats.app.domain.rat_pack.search.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.service.Track

@Composable
fun FilterRatPackScreen(
    model: FilterRatPackViewModel = hiltViewModel(),
) {
    // collectAsState reads the flow's current value on the first frame, so the controls show the
    // stored config right away instead of waiting for a new emission.
    val searchConfig by model.ratPackSearchRepo.searchConfig.collectAsState()
    // The location comes from the challenge creation repository rather than from searchConfig, so
    // it is collected as a separate state.
    val feature by model.createChallengeRepository.geonameFeature.collectAsState()
    TrackedScreen(Track.Screen.FILTER_RAT_PACK)
    BaseScreen(
        onBack = model.navigator::pop,
        title = stringResource(R.string.filters),
        topBarStyle = TopBarStyle.CENTER,
        scrollBehavior = ScrollBehavior.PINNED,
        snackbarHostState = model.navigator.snackbarHostState,
        actions = {
            ClickableText(
                text = buildAnnotatedString {
                    // stringResource is allowed here because buildAnnotatedString runs inline
                    // during composition.
                    append(stringResource(R.string.reset))
                },
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.primary
                ),
                onClick = {
                    model.reset()
                }
            )
        },
    ) {
        Column(modifier = Modifier
            .verticalScroll(rememberScrollState())) {
            // Location has no container of its own, so its title, row and spacers stack directly
            // in this Column.
            Location(
                feature = feature,
                onClick = model::locationClick
            )
            // When searchConfig.scoreBy is null, the dropdown shows the "any" label, and choosing
            // "any" sends null to scoreByChoice.
            MultiSelectView(
                value = searchConfig.scoreBy,
                onSelect = model::scoreByChoice,
                items = Challenge.ScoreBy.allCases(),
                title = stringResource(R.string.scoreBy),
                icon = painterResource(R.drawable.ic_star),
                distanceUnit = model.distanceUnit()
            )
            // teamsEnabled is converted to a BoolChoice so the generic dropdown can be used for
            // it; the only items offered are Yes and No, plus the built-in "any" entry.
            MultiSelectView(
                value = BoolChoice.fromBool(searchConfig.teamsEnabled),
                onSelect = model::teamsChoice,
                items = listOf(BoolChoice.Yes, BoolChoice.No),
                title = stringResource(R.string.teams),
                icon = painterResource(R.drawable.ic_people),
                distanceUnit = model.distanceUnit()
            )
            Spacer(Modifier.height(12.dp))
            HorizontalDivider(
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.secondary.copy(alpha = .15f)
            )
            Spacer(Modifier.height(8.dp))
            // club, active and upcoming are nullable in the config, and null is shown as an
            // unchecked switch, so a switch cannot tell "unset" apart from false.
            ToggleOptionView(
                label = stringResource(R.string.clubs),
                isOn = searchConfig.club ?: false,
                setIsOn = model::clubToggle
            )
            ToggleOptionView(
                label = stringResource(R.string.active_challenges),
                isOn = searchConfig.active ?: false,
                setIsOn = model::activeToggle
            )
            ToggleOptionView(
                label = stringResource(R.string.upcoming_challenges),
                isOn = searchConfig.upcoming ?: false,
                setIsOn = model::upcomingToggle
            )
            Spacer(Modifier.height(12.dp))
            HorizontalDivider(
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.secondary.copy(alpha = .15f)
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun Location(feature: GeonameFeature?, onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.location),
        style = MaterialTheme.typography.titleSmall,
    )
    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_nav),
            contentDescription = null,
        )
        Spacer(Modifier.width(8.dp))
        // With no feature selected, the row shows a prompt to set a location instead of a title.
        Text(text = feature?.title ?: stringResource(R.string.set_location))
        Spacer(Modifier.weight(1f))
    }
    Spacer(Modifier.height(8.dp))
}

@Composable
fun <T : Filterable> MultiSelectView(
    value: T?,
    onSelect: (T?) -> Unit,
    items: List<T>,
    title: String,
    icon: Painter,
    distanceUnit: DistanceUnit
) {
    val context = LocalContext.current
    // description needs a plain (Int) -> String function, and stringResource is composable and
    // cannot be called inside one, so resource ids are resolved through the Context.
    val descriptor: (Int) -> String = { context.getString(it) }
    // For example, value = null gives the localized "any" string, and a chosen item gives its own
    // description formatted with distanceUnit.
    val text = value?.description(translate = descriptor, distanceUnit = distanceUnit) ?: stringResource(R.string.any)
    // The remember is tied to this call site, so the score and teams dropdowns each open and close
    // on their own.
    var expanded by remember {
        mutableStateOf(false)
    }
    Column {
        Text(
            text = title,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(8.dp))
        // DropdownMenu is drawn as a popup, so placing it before the Row takes no space in the
        // Column layout.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            content = {
                DropdownMenuItem(
                    text = { Text(text = stringResource(R.string.any)) },
                    onClick = {
                        expanded = false
                        onSelect(null)
                    }
                )
                for (item in items) {
                    // Each item closes the menu before calling onSelect. The shown value changes
                    // only when the caller's state changes, not inside this composable.
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = item.description(translate = descriptor, distanceUnit = distanceUnit),
                                style = MaterialTheme.typography.labelLarge,
                            )
                        },
                        onClick = {
                            expanded = false
                            onSelect(item)
                        }
                    )
                }
            }
        )
        // clip is applied before clickable so the ripple stays inside the rounded corners. padding
        // comes after clickable, so the padded area also responds to taps.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .clickable { expanded = true }
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(horizontal = 8.dp, vertical = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = icon,
                contentDescription = null,
            )
            Text(
                text = text
            )
            // With fill = true, the spacer takes up all the leftover width, which pushes the
            // chevron to the far end of the row.
            Spacer(Modifier.weight(1f, true))
            Icon(
                painter = painterResource(R.drawable.ic_chevron_down),
                contentDescription = null,
            )
        }
    }
    Spacer(Modifier.height(16.dp))
}

/**
 * Fully controlled: the switch shows isOn as given, and it only appears to flip once the caller
 * updates that value after setIsOn is called.
 */
@Composable
fun ToggleOptionView(label: String, isOn: Boolean, setIsOn: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = label)
        // The weighted spacer pushes the switch to the end of the row, whatever the label length.
        Spacer(Modifier.weight(1f))
        Switch(
            checked = isOn,
            onCheckedChange = setIsOn
        )
    }
}
