/*
 * Resolves the app theme and wraps content in MaterialTheme. The stored preference and custom
 * theme are collected from ThemeRepository as state. The preference decides the dark flag, and the
 * colour scheme comes from the custom colours (only under CUSTOM) or from the built-in light or
 * dark scheme. A SideEffect then matches the status bar colour and icon contrast to that result.
 */
package com.brivabex.gymrats.app.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import com.brivabex.gymrats.app.domain.theme_settings.CustomTheme
import com.brivabex.gymrats.app.domain.theme_settings.ThemePreference
import com.brivabex.gymrats.app.repository.ThemeRepository

@Composable
fun GymRatsTheme(
    darkModeEnabled: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // The choice made in the theme settings, kept by ThemeRepository; until it is read, and for
    // SYSTEM, darkModeEnabled decides.
    val themeRepository = remember(view.context.applicationContext) { ThemeRepository(view.context.applicationContext) }
    // Starts as SYSTEM, so the first frames use darkModeEnabled until the stored value arrives;
    // remember keeps the same flow across recompositions.
    val themePreference by remember(themeRepository) { themeRepository.themePreference() }.collectAsState(ThemePreference.SYSTEM)
    val customTheme by remember(themeRepository) { themeRepository.customTheme() }.collectAsState(null)
    val custom = customTheme.takeIf { themePreference == ThemePreference.CUSTOM }
    @Suppress("NAME_SHADOWING")
    val darkModeEnabled = when (themePreference) {
        ThemePreference.LIGHT -> false
        ThemePreference.DARK -> true
        // A background with luminance below 0.5 counts as dark, so pure black (0) gives true and
        // pure white (1) gives false; while no custom theme is loaded yet, the parameter decides.
        ThemePreference.CUSTOM -> custom?.background?.luminance()?.let { it < 0.5f } ?: darkModeEnabled
        ThemePreference.SYSTEM -> darkModeEnabled
    }
    val colorScheme = custom?.colorScheme() ?: if (darkModeEnabled) darkColorScheme else lightColorScheme

    // Previews run in edit mode, where the context need not be an Activity and the cast below
    // would fail.
    if (!view.isInEditMode) {
        SideEffect {
            (view.context as Activity).window.statusBarColor = custom?.background?.toArgb()
                ?: if (darkModeEnabled) AppColor.Dark.background.toArgb() else AppColor.Light.background.toArgb()
            // Light backgrounds get dark status bar icons, and dark backgrounds get light ones.
            ViewCompat.getWindowInsetsController(view)?.isAppearanceLightStatusBars = !darkModeEnabled
        }
    }

    MaterialTheme(colorScheme = colorScheme, typography = appTypography, content = content)
}

/**
 * The light scheme with the six custom colours put in; surfaces take the background's colours.
 */
private fun CustomTheme.colorScheme(): ColorScheme = lightColorScheme.copy(
    primary = primary,
    onPrimary = onPrimary,
    secondary = secondary,
    background = background,
    onBackground = onBackground,
    surface = background,
    onSurface = onBackground,
    surfaceVariant = surfaceVariant,
    onSurfaceVariant = onBackground,
    surfaceTint = background,
    outline = onBackground,
)
