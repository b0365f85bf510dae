/*
 * Registers the distance-unit destination under the route that Route.ChangeDistanceUnit builds,
 * and shows ChangeDistanceUnitScreen. It slides in from the right on entry and out to the right
 * when popped. It slides in from the left when the screen above it is popped.
 */
package com.brivabex.gymrats.app.domain.settings.distance_unit

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.changeDistanceUnitScreen() {
    composable(
        route = Route.ChangeDistanceUnit.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) {
        ChangeDistanceUnitScreen()
    }
}
