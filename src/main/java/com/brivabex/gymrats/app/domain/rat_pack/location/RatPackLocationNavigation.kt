/*
 * Registers the location step of rat pack creation, which slides in from the right and back out to
 * the right on pop.
 */
package com.brivabex.gymrats.app.domain.rat_pack.location

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.ratPackLocationScreen() {
    // No exitTransition is set, so covering screens such as the place picker use the default.
    composable(
        route = Route.RatPackLocation.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        RatPackLocationScreen()
    }
}
