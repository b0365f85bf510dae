/*
 * Registers the activity editor in the nav graph under a query-style route with one optional
 * string argument, which ModifyWorkoutActivityViewModel later reads from SavedStateHandle.
 */
package com.brivabex.gymrats.app.domain.workout_activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * The pattern Route.ModifyWorkoutActivity builds; a new activity has no id (the text "null").
 */
fun NavGraphBuilder.modifyWorkoutActivityScreen() {
    // Slides left on entry and right on return and pop; the exit uses the default.
    composable(
        route = "modify-workout-activity?workoutActivityId={workoutActivityId}",
        arguments = listOf(
            navArgument("workoutActivityId") {
                type = NavType.StringType
                // nullable lets the route leave the argument out; the view model decodes whatever
                // value arrives.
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
    ) { ModifyWorkoutActivityScreen() }
}
