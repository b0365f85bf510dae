/*
 * Registers the scoring limits settings destination on a navigation graph, with its challenge id
 * passed as a query argument. Entering slides in from the left, and popping back slides right.
 */
package com.brivabex.gymrats.app.domain.group.settings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * The forward exit transition is not set here, so the NavHost default applies when another screen
 * is pushed on top.
 */
fun NavGraphBuilder.scoringLimitsScreen() =
    composable(
        "scoring-limits-settings?challengeId={challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.StringType }),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        // The screen reads challengeId through its view model's SavedStateHandle, not from the
        // back stack entry passed to this lambda.
        ScoringLimitsScreen()
    }
