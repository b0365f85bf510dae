/*
 * Builds a navigation exit transition that slides the outgoing destination toward the right until
 * it leaves its container, using default slide settings.
 */
package com.brivabex.gymrats.app.domain.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

object ExitSlideToRight : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(entry: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = with(entry) {
        slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right)
    }
}
