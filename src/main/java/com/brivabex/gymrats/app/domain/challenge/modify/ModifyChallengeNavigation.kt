/*
 * Adds the modify-challenge destination to a NavGraphBuilder: one path argument and two query
 * arguments, with slide transitions for entering and popping.
 */
package com.brivabex.gymrats.app.domain.challenge.modify

import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches Route.ModifyChallenge.build(). The names in braces are the keys ModifyChallengeArgs
 * reads. openDrawer is passed on to the screen, which then shows the drawer button.
 */
fun NavGraphBuilder.modifyChallengeScreen(openDrawer: (() -> Unit)? = null) =
  composable(
    "modify-challenge/{$challengeIdArg}?pro={$proArg}&group_type={$groupTypeArg}",
    listOf(
      navArgument(challengeIdArg) {
        type = NavType.StringType
        // Declared nullable, so a null challenge id is accepted for this destination.
        nullable = true
      },
      navArgument(proArg) {
        type = NavType.BoolType
        // When the pro query is left out, the argument reads false.
        defaultValue = false
      },
      navArgument(groupTypeArg) {
        type = NavType.StringType
        // A missing group_type reaches the screen as null.
        nullable = true
      },
    ),
    enterTransition = { slideIntoContainer(SlideDirection.Left) },
    popEnterTransition = { slideIntoContainer(SlideDirection.Right) },
    popExitTransition = { slideOutOfContainer(SlideDirection.Right) },
  ) {
    // The lambda is handed through unchanged; it stays null when the caller gives none.
    ModifyChallengeScreen(openDrawer = openDrawer)
  }
