/*
 * Builds the same leftward slide-in as EnterSlideFromLeft, as a separate object that navigation
 * code can pass wherever an enter transition is expected.
 */
package com.brivabex.gymrats.app.domain.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

object EnterSlideFromLeftSecond : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(entry: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = with(entry) {
        slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left)
    }
}
