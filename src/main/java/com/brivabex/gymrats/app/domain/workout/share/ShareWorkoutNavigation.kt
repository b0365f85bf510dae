/*
 * Registers the share-workout destination in a navigation graph, with workoutId, challengeId and
 * url as path segments, and shows ShareWorkoutScreen with horizontal slide transitions.
 */
package com.brivabex.gymrats.app.domain.workout.share

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Arguments are matched by name, not list order, and only challengeId is nullable, which fits
 * ShareWorkoutArgs requiring the other two.
 */
fun NavGraphBuilder.shareWorkoutScreen() =
    composable(
        route = "share-workout/{${ARG_WORKOUT_ID}}/{${ARG_CHALLENGE_ID}}/{${ARG_URL}}",
        arguments = listOf(
            navArgument(name = ARG_WORKOUT_ID) { type = NavType.StringType },
            navArgument(name = ARG_URL) { type = NavType.StringType },
            navArgument(name = ARG_CHALLENGE_ID) { type = NavType.StringType; nullable = true },
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        content = {
            ShareWorkoutScreen()
        }
    )

private const val ARG_WORKOUT_ID = "workoutId"
/**
 * Public, unlike the other keys, so code outside this file can use the url key.
 */
const val urlArg = "url"
private const val ARG_URL = urlArg
private const val ARG_CHALLENGE_ID = "challengeId"
