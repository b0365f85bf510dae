/*
 * Registers the scoring system screen for one challenge, taking its id as a string path argument
 * and sliding in from the right.
 */
package com.brivabex.gymrats.app.domain.rules.scoring_system

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches Route.ScoringSystem.build(). The {challengeId} placeholder is the key ChallengeArgs
 * reads.
 */
fun NavGraphBuilder.scoringSystemScreen() {
    // The pattern is written out by hand rather than built from Route.ScoringSystem, so the two
    // must be kept identical. A mismatch leaves navigation with no matching destination.
    composable(
        route = "scoring-system/{challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.StringType }),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) {
        ScoringSystemScreen()
    }
}
