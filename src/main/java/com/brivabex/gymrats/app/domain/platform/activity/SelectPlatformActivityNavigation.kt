/*
 * Registers the select-platform-activity destination in a navigation graph. It carries an optional
 * workout activity id in the route path and slides the screen in from the left and out to the
 * right.
 */
package com.brivabex.gymrats.app.domain.platform.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * The same name is used as the route placeholder and as the argument key, so the two stay matched.
 */
const val workoutActivityIdArg = "workoutActivityId"

fun NavGraphBuilder.selectPlatformActivityScreen() = composable(
	route = "select-platform-activity/{$workoutActivityIdArg}",
	arguments = listOf(
		navArgument(workoutActivityIdArg) {
			type = NavType.StringType
			// Lets the route be reached without a real workout activity id.
			nullable = true
		}
	),
	enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
	popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
	popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
) { SelectPlatformActivityScreen() }
