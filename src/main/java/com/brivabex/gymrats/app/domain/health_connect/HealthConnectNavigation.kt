/*
 * Registers the Health Connect screen as a navigation destination: it slides in from the right
 * when pushed, and slides out to the right when popped.
 */
package com.brivabex.gymrats.app.domain.health_connect

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.healthConnectScreen() {
    // No exitTransition is given, so the navigation default applies when another screen is pushed
    // over this one.
    composable(
        route = Route.HealthConnect.build(),
        enterTransition = { slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right) },
    ) {
        HealthConnectScreen()
    }
}
