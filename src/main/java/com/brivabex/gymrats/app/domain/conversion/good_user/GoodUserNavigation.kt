/*
 * Registers the good-user conversion screen as a destination in the navigation graph, with
 * horizontal slide animations on entering and popping.
 */
package com.brivabex.gymrats.app.domain.conversion.good_user

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.goodUserScreen() {
    // No exitTransition is given, so the graph's default is used when another screen is pushed
    // over this one.
    composable(
        route = Route.GoodUser.build(),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        }
    ) {
        GoodUserScreen()
    }
}
