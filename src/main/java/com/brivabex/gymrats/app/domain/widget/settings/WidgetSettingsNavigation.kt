/*
 * Registers the widget settings screen in a navigation graph under the route from
 * Route.WidgetSettings, sliding in from the right and sliding back out on pop.
 */
package com.brivabex.gymrats.app.domain.widget.settings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.widgetSettingsScreen() {
    // No exitTransition is set, so leaving this screen forward uses the NavHost's default exit
    // animation.
    composable(
        route = Route.WidgetSettings.build(),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        }
    ) { WidgetSettingsScreen() }
}
