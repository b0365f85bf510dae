/*
 * Registers the edit-workout destination on the navigation graph, with both ids as required string
 * arguments and sideways slide animations for opening and going back.
 */
package com.brivabex.gymrats.app.domain.edit_workout

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * The pattern Route.EditWorkout builds: the challenge id comes first, then the workout id.
 */
fun NavGraphBuilder.editWorkoutScreen() {
    // Neither argument is nullable, so both path segments must be present. The screen slides in
    // from the right when opened, back in from the left on return, and out to the right when
    // popped; no exitTransition is set.
    composable(
        route = "edit-workout/{challengeId}/{workoutId}",
        arguments = listOf(
            navArgument("challengeId") { type = NavType.StringType },
            navArgument("workoutId") { type = NavType.StringType },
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
    ) { EditWorkoutScreen() }
}
