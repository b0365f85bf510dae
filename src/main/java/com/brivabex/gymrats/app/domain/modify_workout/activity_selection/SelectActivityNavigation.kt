/*
 * Registers the select-activity destination in a Compose navigation graph, with its route
 * arguments and horizontal slide transitions.
 */
package com.brivabex.gymrats.app.domain.modify_workout.activity_selection

import androidx.compose.animation.AnimatedContentTransitionScope

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityScreen

/**
 * challengeId is a path segment while activityTypeId and saveStrategy are query parameters; the
 * placeholder names must match the keys SelectActivityArgs reads.
 */
fun NavGraphBuilder.selectActivityScreen() = composable(
    route = "select-activity/{challengeId}?activityTypeId={activityTypeId}&saveStrategy={saveStrategyArg}",
    arguments = listOf(
        navArgument("saveStrategyArg") { type = NavType.StringType },
        navArgument("challengeId") {
            type = NavType.StringType
            nullable = true
        },
        navArgument("activityTypeId") {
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
) {
    SelectActivityScreen()
}
