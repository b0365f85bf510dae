/*
 * Registers the share-challenge destination, with one string path argument, challengeId, and shows
 * ShareChallengeScreen. It slides in from the right and leaves to the right when popped. As a path
 * segment, the id cannot be left out: a route without it does not match this destination.
 */
package com.brivabex.gymrats.app.domain.share

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches what Route.ShareChallenge builds; the view model reads challengeId.
 */
fun NavGraphBuilder.shareChallengeScreen() {
    composable(
        route = "share-challenge/{challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.StringType }),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        content = { ShareChallengeScreen() }
    )
}
