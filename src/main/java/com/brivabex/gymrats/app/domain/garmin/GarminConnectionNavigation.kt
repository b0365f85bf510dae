/*
 * Adds the Garmin connection destination to a Compose navigation graph, showing
 * GarminConnectionScreen with slide animations.
 */
package com.brivabex.gymrats.app.domain.garmin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.garminConnectionScreen() {
    // Entering slides in toward the left and back navigation slides toward the right.
    // exitTransition is unset, so the NavHost default applies when another screen opens on top.
    composable(
        route = Route.GarminConnection.build(),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        }
    ) {
        GarminConnectionScreen()
    }
}
