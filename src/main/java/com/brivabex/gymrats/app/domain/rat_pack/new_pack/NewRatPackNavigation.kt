/*
 * Registers the new rat pack screen as a navigation destination. Opening it slides the content in
 * toward the left, and going back slides it out toward the right while the screen it covered
 * slides in toward the right.
 */
package com.brivabex.gymrats.app.domain.rat_pack.new_pack

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.newRatPackScreen() {
    composable(
        route = Route.NewRatPack.build(),
        enterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Right
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right
            )
        }) {
        // hiltViewModel() scopes the view model to this destination's back stack entry.
        NewRatPackScreen(hiltViewModel())
    }
}
