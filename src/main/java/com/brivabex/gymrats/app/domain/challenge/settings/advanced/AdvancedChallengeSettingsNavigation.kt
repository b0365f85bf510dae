/*
 * Adds the advanced challenge settings destination. Its route supplies a challenge id, a pro flag
 * and a group type, and it shows AdvancedChallengeSettingsScreen with the same slide transitions
 * as the challenge settings screen.
 */
package com.brivabex.gymrats.app.domain.challenge.settings.advanced

import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.advancedChallengeSettingsScreen() =
  composable(
    "advanced-challenge-settings/{challengeId}?pro={pro}?group_type={groupType}",
    listOf(
      navArgument("challengeId") {
        type = NavType.StringType
        // Only challengeId is declared nullable; groupType and pro are declared as non-null
        // arguments.
        nullable = true
      },
      navArgument("groupType") {
        type = NavType.StringType
        nullable = false
      },
      navArgument("pro") {
        type = NavType.BoolType
        nullable = false
      },
    ),
    enterTransition = { slideIntoContainer(SlideDirection.Left) },
    popEnterTransition = { slideIntoContainer(SlideDirection.Right) },
    popExitTransition = { slideOutOfContainer(SlideDirection.Right) },
  ) {
    AdvancedChallengeSettingsScreen()
  }
