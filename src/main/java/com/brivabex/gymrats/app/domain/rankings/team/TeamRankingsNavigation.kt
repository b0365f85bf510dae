/*
 * Registers the team rankings destination, which takes the challenge id as a string path argument
 * and slides in from the right.
 */
package com.brivabex.gymrats.app.domain.rankings.team

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches Route.TeamRankings: "team-rankings/<challengeId>".
 */
fun NavGraphBuilder.teamRankingsScreen() {
    // No exitTransition is set, so a screen pushed on top uses the default. Going back slides this
    // one out to the right.
    composable(
        route = "team-rankings/{challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.StringType }),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        TeamRankingsScreen()
    }
}
