/*
 * Registers the rat pack screen under its route, slides it in from the right, and passes the
 * optional drawer callback to it as the back action.
 */
package com.brivabex.gymrats.app.domain.rat_pack

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

/**
 * openDrawer, when given, shows the drawer's menu button in the top bar (the screen's onBack).
 */
fun NavGraphBuilder.ratPackScreen(openDrawer: (() -> Unit)? = null) {
    // No exitTransition is set, so a screen pushed over this one uses the default.
    composable(
        route = Route.RatPack.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        RatPackScreen(onBack = openDrawer)
    }
}
