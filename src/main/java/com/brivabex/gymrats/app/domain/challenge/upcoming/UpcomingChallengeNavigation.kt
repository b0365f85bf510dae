/*
 * Adds the upcoming-challenge destination to the navigation graph, keyed by a challenge id in the
 * path, with a left slide on enter and right slides on pop.
 */
package com.brivabex.gymrats.app.domain.challenge.upcoming

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Registers the route that Route.UpcomingChallenge builds. openDrawer goes to the screen, which then
 * shows the drawer's menu button.
 */
fun NavGraphBuilder.upcomingChallengeScreen(openDrawer: (() -> Unit)? = null) {
    // No exit transition is set, so when another screen opens on top this one leaves with the
    // host's default.
    composable(
        route = "upcoming-challenge/{challengeId}",
        arguments = listOf(
            navArgument("challengeId") {
                // A plain string with no default and not nullable, so every route here must
                // include the id.
                type = NavType.StringType
            }
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        content = { UpcomingChallengeScreen(openDrawer) }
    )
}
