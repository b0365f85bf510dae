/*
 * Pairs a preset name with the theme colors it applies.
 */
package com.brivabex.gymrats.app.domain.theme_settings.custom

import com.brivabex.gymrats.app.domain.theme_settings.CustomTheme

data class ThemePreset(
    val name: String,
    val colors: CustomTheme
)
