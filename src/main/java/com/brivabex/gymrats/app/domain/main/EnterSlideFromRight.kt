/*
 * Builds a navigation enter transition that slides the incoming destination toward the right side,
 * using slideIntoContainer with its default offset and animation spec.
 */
package com.brivabex.gymrats.app.domain.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

object EnterSlideFromRight : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(entry: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = with(entry) {
        slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right)
    }
}
