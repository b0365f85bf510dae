/*
 * Registers the workout details screen in a navigation graph, with a required workout id and
 * optional challenge and view-type query arguments. The screen slides in from the right on entry
 * and slides back out to the right on pop.
 */
package com.brivabex.gymrats.app.domain.workout

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.workoutDetailsScreen() {
    // Only workoutId is a path segment, so "workout-details/abc" matches with challengeId and
    // viewType both null. "workout-details/abc?challengeId=7" supplies challengeId as the string
    // "7".
    composable(
        route = "workout-details/{workoutId}?challengeId={challengeId}&viewType={viewType}",
        arguments = listOf(
            navArgument("workoutId") { type = NavType.StringType },
            navArgument("viewType") { type = NavType.StringType; nullable = true },
            navArgument("challengeId") { type = NavType.StringType; nullable = true }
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
    ) { WorkoutDetailsScreen() }
}
