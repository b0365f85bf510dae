/*
 * Registers the club stats destination in a navigation graph. It matches routes shaped like
 * club-stats/{challengeId}, reads the id as a string and renders ClubStatsScreen with sideways
 * slide animations.
 */
package com.brivabex.gymrats.app.domain.club.stats

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable

fun NavGraphBuilder.clubStatsScreen() {
    // Forward exit has no transition set here, so it uses whatever the enclosing graph supplies.
    composable(
        "club-stats/{challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.StringType }),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        ClubStatsScreen()
    }
}
