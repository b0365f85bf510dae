/*
 * Registers the destination that adds or edits an activity type. It takes an optional challenge id
 * in the path, an optional activity type id in the query, and a required save strategy.
 */
package com.brivabex.gymrats.app.domain.hustle_points.modify_activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches Route.ModifyActivityType.build(). The argument names are the keys ModifyActivityTypeArgs
 * reads; the strategy is stored under saveStrategyArg, not under the query key saveStrategy.
 */
fun NavGraphBuilder.modifyActivityTypeScreen() {
    // Both ids are nullable, so adding a type (no activityTypeId) and working on a challenge still
    // being created (no challengeId) use this one route. saveStrategyArg has no default, so every
    // navigation must carry it.
    composable(
        route = "modify-activity-type/{challengeId}?activityTypeId={activityTypeId}&saveStrategy={saveStrategyArg}",
        arguments = listOf(
            navArgument("challengeId") {
                type = NavType.StringType
                nullable = true
            },
            navArgument("activityTypeId") {
                type = NavType.StringType
                nullable = true
            },
            navArgument("saveStrategyArg") { type = NavType.StringType },
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) {
        ModifyActivityTypeScreen()
    }
}
