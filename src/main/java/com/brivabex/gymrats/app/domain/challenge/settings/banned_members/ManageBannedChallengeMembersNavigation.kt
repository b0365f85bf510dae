/*
 * Registers the banned-members screen in the navigation graph under a route that carries a string
 * challengeId, using horizontal slide transitions.
 */
package com.brivabex.gymrats.app.domain.challenge.settings.banned_members

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.manageBannedChallengeMembersScreen() {
    // The challengeId path segment is declared as a string argument for the view model to read
    // back from saved state; forward entry slides left, and back navigation slides right when
    // entering and leaving.
    composable(
        route = "manage-banned-challenge-members/{challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.StringType }),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        content = { ManageBannedChallengeMembersScreen() },
    )
}
