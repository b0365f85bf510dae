/*
 * Six colors of a custom theme, with primary and background each paired with an on-color.
 */
package com.brivabex.gymrats.app.domain.theme_settings

import androidx.compose.ui.graphics.Color

data class CustomTheme(
    val primary: Color,
    val onPrimary: Color,
    val background: Color,
    val onBackground: Color,
    val surfaceVariant: Color,
    val secondary: Color,
)
