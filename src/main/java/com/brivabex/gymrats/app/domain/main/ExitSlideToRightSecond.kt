/*
 * Produces the same rightward slide-out as ExitSlideToRight; it returns an ExitTransition, so it
 * fits exit or pop-exit parameters rather than enter ones.
 */
package com.brivabex.gymrats.app.domain.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

object ExitSlideToRightSecond : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(entry: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = with(entry) {
        slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right)
    }
}
