/*
 * Registers the team-details destination with two string path arguments and shows
 * TeamDetailsScreen. TeamDetailsArgs reads the arguments back from the saved state under these
 * same names. Both are path segments, so a route missing either one does not match. It slides in
 * from the right and out to the right when popped.
 */
package com.brivabex.gymrats.app.domain.team.details

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches Route.TeamDetails: "team-details/<challengeId>/<teamId>".
 */
fun NavGraphBuilder.teamDetailsScreen() {
    composable(
        route = "team-details/{challengeId}/{teamId}",
        arguments = listOf(
            navArgument("challengeId") { type = NavType.StringType },
            navArgument("teamId") { type = NavType.StringType }
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        TeamDetailsScreen()
    }
}
