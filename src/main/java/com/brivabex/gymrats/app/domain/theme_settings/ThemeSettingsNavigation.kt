/*
 * Registers the theme settings destination at the route from Route.ThemeSettings.build(), with
 * horizontal slide transitions for entering and popping.
 */
package com.brivabex.gymrats.app.domain.theme_settings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.themeSettingsScreen() {
    // Only enter and pop transitions are set, so a forward exit falls back to the NavHost's
    // default.
    composable(
        route = Route.ThemeSettings.build(),
        enterTransition = { slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right) },
    ) {
        ThemeSettingsScreen()
    }
}
