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

/**
 * Shows the four ThemePreference options as a single-choice list of radio buttons.
 */
@Composable
fun ThemeSettingsScreen(
    model: ThemeSettingsViewModel = hiltViewModel()
) {
    // The null start value stands for "not yet loaded" and must stay distinct from every
    // ThemePreference value, so that no option appears checked before the stored choice arrives.
    val themePreference = model.themePreference.collectAsState(null)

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
                // Each option's checked state comes from comparing against the collected value, so
                // exactly one is checked once it has loaded. A tap only calls select, and the
                // check mark moves when the preference flow emits the new value.
                RadioButton(
                    checked = themePreference.value == ThemePreference.SYSTEM,
                    onCheckedChange = {
                        model.select(ThemePreference.SYSTEM)
                    },
                    text = stringResource(R.string.automatic),
                    secondaryText = stringResource(R.string.theme_automatic_description)
                )
                RadioButton(
                    checked = themePreference.value == ThemePreference.LIGHT,
                    onCheckedChange = {
                        model.select(ThemePreference.LIGHT)
                    },
                    text = stringResource(R.string.theme_light_label),
                    secondaryText = stringResource(R.string.theme_light_description)
                )

                RadioButton(
                    checked = themePreference.value == ThemePreference.DARK,
                    onCheckedChange = {
                        model.select(ThemePreference.DARK)
                    },
                    text = stringResource(R.string.theme_dark_label),
                    secondaryText = stringResource(R.string.theme_dark_description)
                )

                RadioButton(
                    checked = themePreference.value == ThemePreference.CUSTOM,
                    onCheckedChange = {
                        model.select(ThemePreference.CUSTOM)
                    },
                    text = stringResource(R.string.theme_custom_label),
                    secondaryText = stringResource(R.string.theme_custom_description)
                )
            }
        }
    )
}
