/*
 * Registers the workout list screen for one challenge in a navigation graph, with the same slide
 * animations as the other screens.
 */
package com.brivabex.gymrats.app.domain.workout

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.workoutListScreen() {
    // challengeId is a required, non-nullable path argument. "workout-list/42" passes it as the
    // string "42", and a route without that segment does not match.
    composable(
        route = "workout-list/{challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.StringType }),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        }
    ) { WorkoutListScreen() }
}
