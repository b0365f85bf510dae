/*
 * Registers the challenge details destination, which takes the challenge's id as a required string
 * path argument.
 */
package com.brivabex.gymrats.app.domain.challenge.details

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Registers the route that Route.ChallengeDetails builds.
 */
fun NavGraphBuilder.challengeDetailsScreen() {
    // This route pattern is written out here, so it has to keep matching the path
    // Route.ChallengeDetails builds.
    composable(
        route = "challenge-details/{challengeId}",
        arguments = listOf(
            navArgument("challengeId") {
                // The argument has no default and is not nullable, so every route to this screen
                // must include an id.
                type = NavType.StringType
            }
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        content = { ChallengeDetailsScreen() }
    )
}
