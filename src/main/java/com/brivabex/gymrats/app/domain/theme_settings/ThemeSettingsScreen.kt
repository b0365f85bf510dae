/*
 * Shows a settings screen where the user picks one of four theme preferences from radio buttons.
 * The view model's themePreference flow is collected into Compose state, and BaseScreen supplies
 * the title, the navigator's snackbar host and back action. Each button's selected flag is
 * computed from that state, and its click only forwards the choice to model.select, so the
 * highlighted option changes only after the flow emits the new value.
 */
package com.brivabex.gymrats.app.domain.theme_settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.widget.settings.RadioButton
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.service.Track

@Composable
fun ThemeSettingsScreen(
    model: ThemeSettingsViewModel = hiltViewModel()
) {
    // The initial value of null stands for a preference that has not arrived yet, which is the
    // case the content lambda checks for.
    val themePreference = model.themePreference.collectAsState(null)

    // Called on every composition of this screen, before any content is built.
    TrackedScreen(Track.Screen.THEME_SETTINGS)

    BaseScreen(
        snackbarHostState = model.navigator.snackbarHostState,
        title = stringResource(R.string.theme_settings_title),
        horizontalPadding = 0.dp,
        onBack = model.navigator::pop,
        content = {
            // Nothing is shown until the stored preference has been loaded
            if (themePreference.value == null) return@BaseScreen
            Column(modifier = Modifier.fillMaxSize()) {
                // Selection is derived from equality with the collected value, with no local
                // state; for example, a stored LIGHT marks only the second button.
                RadioButton(
                    selected = themePreference.value == ThemePreference.SYSTEM,
                    onClick = {
                        model.select(ThemePreference.SYSTEM)
                    },
                    label = stringResource(R.string.automatic),
                    description = stringResource(R.string.theme_automatic_description)
                )
                RadioButton(
                    selected = themePreference.value == ThemePreference.LIGHT,
                    onClick = {
                        model.select(ThemePreference.LIGHT)
                    },
                    label = stringResource(R.string.theme_light_label),
                    description = stringResource(R.string.theme_light_description)
                )

                RadioButton(
                    selected = themePreference.value == ThemePreference.DARK,
                    onClick = {
                        model.select(ThemePreference.DARK)
                    },
                    label = stringResource(R.string.theme_dark_label),
                    description = stringResource(R.string.theme_dark_description)
                )

                // CUSTOM is handled exactly like the other three options.
                RadioButton(
                    selected = themePreference.value == ThemePreference.CUSTOM,
                    onClick = {
                        model.select(ThemePreference.CUSTOM)
                    },
                    label = stringResource(R.string.theme_custom_label),
                    description = stringResource(R.string.theme_custom_description)
                )
            }
        }
    )
}
