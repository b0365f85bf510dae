/*
 * Registers the challenge notification settings destination, whose route carries a required string
 * challengeId path segment. Entering slides in from the left, and popping slides back out to the
 * right.
 */
package com.brivabex.gymrats.app.domain.challenge.settings.notifications

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.challengeNotificationSettingsScreen() {
    // No exitTransition is given, so navigating forward from this screen uses the host's default
    // exit animation.
    composable(
        route = "challenge/notification-settings/{challengeId}",
        arguments = listOf(
            navArgument("challengeId") { type = NavType.StringType }
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        // The back stack entry is ignored here, so challengeId is not handed to the screen as a
        // parameter.
        ChallengeNotificationSettingsScreen()
    }
}
