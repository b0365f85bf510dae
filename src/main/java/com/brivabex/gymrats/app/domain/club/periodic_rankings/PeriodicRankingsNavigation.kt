/*
 * Registers the periodic rankings destination in a navigation graph, taking a challenge id and a
 * time period as string path segments that PeriodicRankingsArg reads back.
 */
package com.brivabex.gymrats.app.domain.club.periodic_rankings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * One constant keys both the route template and the argument lookup in PeriodicRankingsArg.
 */
const val timePeriodArg = "timePeriod"

fun NavGraphBuilder.periodicRankingsScreen() {
    // The placeholder names must match the keys PeriodicRankingsArg reads from SavedStateHandle.
    composable(
        route = "periodic-rankings/{challengeId}/{$timePeriodArg}",
        arguments = listOf(
            navArgument("challengeId") {
                type = NavType.StringType
            },
            navArgument(timePeriodArg) {
                type = NavType.StringType
            }
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        PeriodicRankingsScreen()
    }
}
