package com.brivabex.gymrats.app.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat

@Composable
fun GymRatsTheme(
    darkModeEnabled: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    val colorScheme = if (darkModeEnabled) darkColorScheme else lightColorScheme

    // Skipped in edit mode, where the view's context may not be the Activity the cast below needs.
    if (!view.isInEditMode) {
        // Runs after each successful composition, so the status bar follows darkModeEnabled when
        // it changes.
        SideEffect {
            (view.context as Activity).window.statusBarColor = if (darkModeEnabled) AppColor.Dark.background.toArgb() else AppColor.Light.background.toArgb()
            // Dark icons go on the light bar and light icons on the dark bar.
            ViewCompat.getWindowInsetsController(view)?.isAppearanceLightStatusBars = !darkModeEnabled
        }
    }

    MaterialTheme(colorScheme = colorScheme, typography = appTypography, content = content)
}
