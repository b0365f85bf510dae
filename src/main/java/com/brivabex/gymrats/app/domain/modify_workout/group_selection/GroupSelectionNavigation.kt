/*
 * Registers the group selection destination in a navigation graph and shows GroupSelectionRoute
 * there; entering slides it in toward the left, and popping back slides it in and out toward the
 * right.
 */
package com.brivabex.gymrats.app.domain.modify_workout.group_selection

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.groupSelectionScreen() {
    composable(
        Route.GroupSelection.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        GroupSelectionRoute()
    }
}
