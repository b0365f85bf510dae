package com.brivabex.gymrats.app.ui.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Dark theme color scheme for the dark mode support.
 */
val darkColorScheme = darkColorScheme(
    primary = AppColor.brand,
    onPrimary = Color.White,
    secondary = AppColor.Dark.secondaryText,
    secondaryContainer = AppColor.brand,
    onSecondaryContainer = Color.White,
    tertiary = AppColor.Dark.divider,
    background = Color.Black,
    onBackground = AppColor.Dark.text,
    surface = AppColor.Dark.background,
    onSurface = AppColor.Dark.text,
    surfaceVariant = AppColor.Dark.foreground,
    onSurfaceVariant = AppColor.Dark.text,
    surfaceTint = AppColor.Dark.background,
    inverseSurface = Color.LightGray,
    inverseOnSurface = AppColor.Light.text,
    error = AppColor.brand,
    outline = AppColor.Dark.text
)

/**
 * Light theme color scheme for the light mode support.
 */
val lightColorScheme = lightColorScheme(
    primary = AppColor.brand,
    onPrimary = Color.White,
    secondary = AppColor.Light.secondaryText,
    onSecondary = Color.Yellow,
    secondaryContainer = AppColor.brand,
    onSecondaryContainer = Color.White,
    tertiary = AppColor.Light.divider,
    onTertiary = Color.Yellow,
    background = AppColor.Light.background,
    onBackground = AppColor.Light.text,
    surface = AppColor.Light.background,
    onSurface = AppColor.Light.text,
    surfaceVariant = AppColor.Light.foreground,
    onSurfaceVariant = AppColor.Light.text,
    surfaceTint = AppColor.Light.background,
    inverseSurface = Color.DarkGray,
    inverseOnSurface = Color.White,
    error = AppColor.brand,
    onError = Color.Yellow,
    errorContainer = Color.Yellow,
    onErrorContainer = Color.Yellow,
    outline = AppColor.Light.text
)
