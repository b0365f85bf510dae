/*
 * Registers the invite-to-challenge destination on a navigation graph. Its route carries the
 * challenge id as a required string path argument, and its content is the invite screen. It slides
 * in from the right when opened and slides out to the right when popped. It also slides back in
 * from the left when the user returns to it.
 */
package com.brivabex.gymrats.app.domain.challenge.invite

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.inviteToChallengeScreen() {
    // No exitTransition is given, so moving forward from this screen uses the NavHost's default
    // exit animation.
    composable(
        route = "invite-to-challenge/{challengeId}",
        arguments = listOf(
            navArgument("challengeId") {
                type = NavType.StringType
            }
        ),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        content = {
            InviteToChallengeScreen()
        }
    )
}
