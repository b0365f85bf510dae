/*
 * Registers two drawer screens in the navigation graph, each passing the drawer opener down to its
 * screen.
 */
package com.brivabex.gymrats.app.domain.company

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

/**
 * About and the help centre are drawer destinations, so both take the drawer's opener.
 */
fun NavGraphBuilder.aboutScreen(openDrawer: () -> Unit) {
    // The screen appears with no enter animation and fades out when left.
    composable(
        route = Route.About.build(),
        enterTransition = { EnterTransition.None },
        exitTransition = { fadeOut() },
        content = { AboutScreen(openDrawer = openDrawer) },
    )
}

/**
 * Uses the same transitions as aboutScreen; only the route and the screen differ.
 */
fun NavGraphBuilder.helpCenterScreen(openDrawer: () -> Unit) {
    composable(
        route = Route.HelpCenter.build(),
        enterTransition = { EnterTransition.None },
        exitTransition = { fadeOut() },
        content = { HelpCenterScreen(openDrawer = openDrawer) },
    )
}
