/*
 * Registers the select-platform-selections destination. It takes a challenge id in the path and
 * optional activityTypeId and saveStrategy query parameters, and uses left and right slide
 * transitions.
 */
package com.brivabex.gymrats.app.domain.platform.meta

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.selectPlatformSelectionsScreenScreen() = composable(
	route = "select-platform-selections/{challengeId}?activityTypeId={activityTypeId}&saveStrategy={saveStrategyArg}",
	arguments = listOf(
		navArgument("saveStrategyArg") {
			type = NavType.StringType
		},
		navArgument("challengeId") {
			type = NavType.StringType
			// Nullable, so the challenge id segment may carry no value.
			nullable = true
		},
		navArgument("activityTypeId") {
			type = NavType.StringType
			// Nullable, so activityTypeId may be left out of the query.
			nullable = true
		}
	),
	enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
	popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
	popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
) { SelectPlatformSelectionsScreen() }
