/*
 * Registers the club details destination at club-details/{challengeId}, with challengeId read as a
 * string.
 */
package com.brivabex.gymrats.app.domain.club.details

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.clubDetailsScreen() {
    // Entering slides in with direction Left, while returning via back slides it in with direction
    // Right and popping slides it out Right; no exitTransition is set, so the NavHost default
    // applies when another screen is pushed on top.
    composable(
        route = "club-details/{challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.StringType }),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        content = { ClubDetailsScreen() },
    )
}
