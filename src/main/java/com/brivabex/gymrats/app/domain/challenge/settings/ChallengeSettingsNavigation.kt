/*
 * Adds the challenge settings destination, which takes the challenge id as a path segment and
 * shows ChallengeSettingsScreen, sliding leftward on entry and rightward when popped.
 */
package com.brivabex.gymrats.app.domain.challenge.settings

import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.challengeSettingsScreen() =
  composable(
    "challenge-settings/{challengeId}",
    listOf(
      navArgument("challengeId") {
        type = NavType.StringType
      },
    ),
    enterTransition = { slideIntoContainer(SlideDirection.Left) },
    popEnterTransition = { slideIntoContainer(SlideDirection.Right) },
    popExitTransition = { slideOutOfContainer(SlideDirection.Right) },
  ) {
    ChallengeSettingsScreen()
  }
