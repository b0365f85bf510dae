/*
 * Registers the ProGuard screen in a navigation graph under the route that Route.ProGuard builds,
 * with horizontal slide animations.
 */
package com.brivabex.gymrats.app.domain.pro.guard

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

@Suppress("ktlint:standard:function-naming")
fun NavGraphBuilder.proGuardScreen() {
    // Only enter, pop-enter and pop-exit transitions are set, so the library default applies when
    // another screen is pushed on top.
    composable(
        route = Route.ProGuard.build(),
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
        ProGuardScreen()
    }
}
