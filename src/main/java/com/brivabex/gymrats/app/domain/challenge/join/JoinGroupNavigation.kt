/*
 * Registers the join-group screen with slide transitions in the navigation graph.
 */
package com.brivabex.gymrats.app.domain.challenge.join

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

/**
 * The route takes no arguments. openDrawer is passed straight to the screen and defaults to null.
 */
fun NavGraphBuilder.joinGroupScreen(openDrawer: (() -> Unit)? = null) {
    // A null openDrawer reaches the screen as it is; what the screen shows in that case is up to
    // the screen.
    composable(
        Route.JoinGroup.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) { JoinGroupScreen(openDrawer) }
}
