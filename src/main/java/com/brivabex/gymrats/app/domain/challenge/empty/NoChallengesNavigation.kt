/*
 * Registers the no-challenges screen with slide transitions and passes the drawer opener through
 * to it.
 */
package com.brivabex.gymrats.app.domain.challenge.empty

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

/**
 * A drawer screen: openDrawer goes to the screen's menu button.
 */
fun NavGraphBuilder.noChallengesScreen(openDrawer: () -> Unit) {
    // The route is passed positionally, and openDrawer goes unchanged to NoChallengesScreen.
    composable(
        Route.NoChallenges.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) { NoChallengesScreen(openDrawer) }
}
