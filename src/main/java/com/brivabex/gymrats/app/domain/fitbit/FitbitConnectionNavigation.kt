/*
 * Registers the Fitbit connection screen in a navigation graph under its built route, with
 * horizontal slide animations on entry and on back-stack pops.
 */
package com.brivabex.gymrats.app.domain.fitbit

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.fitbitConnectionScreen() {
    composable(
        route = Route.FitbitConnection.build(),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Companion.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Companion.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Companion.Right)
        }
    ) {
        FitbitConnectionScreen()
    }
}
