/*
 * Registers the modify-workout screen on a NavGraphBuilder. It uses the route pattern and
 * arguments that ModifyWorkoutArgs reads back, with sideways slides for entering and leaving.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * The pattern Route.ModifyWorkout builds: both ids are optional query values, sent as the text
 * "null" for a new workout or a workout outside a challenge.
 */
fun NavGraphBuilder.modifyWorkoutScreen() {
    // Only the enter, pop-enter and pop-exit slides are set. When another screen is pushed on top,
    // this one leaves with the builder's default exit.
    composable(
        route = "modify-workout?workoutId={workoutId}&challengeId={challengeId}",
        arguments = listOf(
            navArgument("workoutId") {
                type = NavType.StringType
                // Either query value may be missing without the route failing to match.
                nullable = true
            },
            navArgument("challengeId") {
                type = NavType.StringType
                nullable = true
            },
        ),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        }
    ) { ModifyWorkoutScreen() }
}
