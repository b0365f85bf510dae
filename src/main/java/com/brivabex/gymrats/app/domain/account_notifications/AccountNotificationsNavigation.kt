/*
 * Registers the account notifications destination in a navigation graph: the screen slides left on
 * enter, and slides right on pop enter and on pop exit.
 */
package com.brivabex.gymrats.app.domain.account_notifications

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.accountNotificationsScreen() {
    // No exitTransition is passed, so navigating forward from this screen uses the graph's default
    // exit animation.
    composable(Route.AccountNotifications.build(),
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
        AccountNotificationsScreen()
    }
}
