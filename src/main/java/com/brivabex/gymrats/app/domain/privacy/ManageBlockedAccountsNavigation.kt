/*
 * Adds the blocked accounts destination to a navigation graph and shows
 * ManageBlockedAccountsScreen there. It slides in from the right on forward navigation and slides
 * out to the right when popped.
 */
package com.brivabex.gymrats.app.domain.privacy

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.manageBlockedAccountsScreen() {
	// No exitTransition is given, so the NavHost default is used when another screen covers this
	// one.
	composable(
		route = Route.ManageBlockedAccounts.build(),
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
		ManageBlockedAccountsScreen()
	}
}
