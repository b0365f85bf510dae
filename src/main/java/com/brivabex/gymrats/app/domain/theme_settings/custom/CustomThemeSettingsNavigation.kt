/*
 * Registers the custom theme settings destination in the navigation graph and renders
 * CustomThemeSettingsScreen there with horizontal slide animations.
 */
package com.brivabex.gymrats.app.domain.theme_settings.custom

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.customThemeSettingsScreen() {
    // Entering slides left and popping back slides right; no exit transition is set, so navigating
    // forward away uses the graph's default.
    composable(
        route = Route.CustomThemeSettings.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) { CustomThemeSettingsScreen() }
}
