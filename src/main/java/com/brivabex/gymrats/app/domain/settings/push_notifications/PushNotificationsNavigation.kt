/*
 * Registers the push-notification settings destination under the route that
 * Route.PushNotifications builds, and shows PushNotificationsScreen. It slides in from the right
 * on entry and out to the right when popped. It slides in from the left when the screen above it
 * is popped.
 */
package com.brivabex.gymrats.app.domain.settings.push_notifications

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.pushNotificationsScreen() {
    composable(
        route = Route.PushNotifications.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) {
        PushNotificationsScreen()
    }
}
