/*
 * Registers the paywall screen, whose route carries the attribution as a string query argument.
 */
package com.brivabex.gymrats.app.domain.pro.paywall

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * The same key names the placeholder in the route and the value PaywallArgs reads from
 * SavedStateHandle, so renaming it changes both together.
 */
const val attributionArg = "attribution"

@Suppress("ktlint:standard:function-naming")
fun NavGraphBuilder.paywallScreen() {
    // The transitions slide the screen in toward the left and, on back navigation, out toward the
    // right.
    composable(
        route = "paywall?attribution={$attributionArg}",
        arguments = listOf(navArgument(attributionArg) { type = NavType.StringType }),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
    ) {
        PaywallScreen()
    }
}
