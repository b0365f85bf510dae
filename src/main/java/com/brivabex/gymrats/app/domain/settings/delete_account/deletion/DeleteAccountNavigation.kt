/*
 * Registers the account-deletion destination in a navigation graph, with the code carried as a
 * path segment that DeleteAccountArgs later reads back by the same key.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.deletion

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * The route placeholder and the saved-state lookup must use this exact name, or the code is never
 * found.
 */
const val codeArg = "code"

fun NavGraphBuilder.accountDeletionScreen() {
	// Slides left on entry and slides right on pop-enter and pop-exit.
	composable("delete-account/{$codeArg}",
		enterTransition = { this.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
		popEnterTransition = { this.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
		popExitTransition = { this.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }) {
		DeleteAccountScreen()
	}
}
