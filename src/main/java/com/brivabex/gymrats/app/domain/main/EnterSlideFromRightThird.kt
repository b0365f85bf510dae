/*
 * Produces a rightward slide-in identical to EnterSlideFromRight and EnterSlideFromRightSecond;
 * being a stateless object, one instance can serve any number of destinations.
 */
package com.brivabex.gymrats.app.domain.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

object EnterSlideFromRightThird : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(entry: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = with(entry) {
        slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right)
    }
}
