/*
 * Registers the log-workout screen in the navigation graph with horizontal slide animations, as an
 * extension that is called while the NavHost graph is built.
 */
package com.brivabex.gymrats.app.domain.log_workout

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.logWorkoutScreen() {
    // No exit transition is set, so navigating forward from this screen falls back to the NavHost
    // default.
    composable(
        route = Route.LogWorkout.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        LogWorkoutScreen()
    }
}
