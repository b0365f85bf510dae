/*
 * Registers the HackedTheApp destination in a navigation graph, showing HackedTheAppScreen with
 * horizontal slide animations.
 */
package com.brivabex.gymrats.app.domain.conversion.hacker

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.hackedTheAppScreen() {
    // Forward entry slides in leftward, while returning to or popping this screen slides
    // rightward. The forward exit keeps the NavHost default.
    composable(
        route = Route.HackedTheApp.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        HackedTheAppScreen()
    }
}
