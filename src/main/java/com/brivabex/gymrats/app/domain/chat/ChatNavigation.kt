/*
 * Registers the chat destination with the challenge id as a required string path argument and
 * slide transitions on enter and pop.
 */
package com.brivabex.gymrats.app.domain.chat

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches Route.Chat: "chat/<challengeId>".
 */
fun NavGraphBuilder.chatScreen() {
    composable(
        route = "chat/{challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.StringType }),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        // The screen takes no arguments; its view model reads challengeId from the entry's saved
        // state through ChallengeArgs.
        ChatScreen()
    }
}
