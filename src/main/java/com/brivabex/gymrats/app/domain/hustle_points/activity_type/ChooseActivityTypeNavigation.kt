/*
 * Registers the activity-type picker as a navigation destination whose route carries a challengeId
 * path argument, with the same slide transitions in and out.
 */
package com.brivabex.gymrats.app.domain.hustle_points.activity_type

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.chooseActivityTypeScreen() {
    composable(
        route = "choose-activity-type/{challengeId}",
        arguments = listOf(
            navArgument("challengeId") {
                type = NavType.StringType
                // The argument is a nullable string, and nothing from the back stack entry is
                // passed to ChooseActivityTypeScreen here.
                nullable = true
            }
        ),
        enterTransition = { slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right) },
    ) {
        ChooseActivityTypeScreen()
    }
}
