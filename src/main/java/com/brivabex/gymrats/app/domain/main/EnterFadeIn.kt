/*
 * Supplies a navigation enter transition that fades the incoming destination in from zero alpha,
 * using the fadeIn defaults.
 */
package com.brivabex.gymrats.app.domain.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

object EnterFadeIn : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * The scope is not used, because a fade needs no slide direction or container size.
     */
    override fun invoke(entry: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return fadeIn()
    }
}
