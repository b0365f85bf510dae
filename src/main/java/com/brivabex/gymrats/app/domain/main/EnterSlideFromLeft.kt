/*
 * Builds a navigation enter transition that slides the incoming destination toward the left side
 * of its container.
 */
package com.brivabex.gymrats.app.domain.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

object EnterSlideFromLeft : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * with(entry) makes the scope the receiver, which slideIntoContainer requires.
     */
    override fun invoke(entry: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = with(entry) {
        slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left)
    }
}
