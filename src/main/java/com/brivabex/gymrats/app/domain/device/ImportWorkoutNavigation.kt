/*
 * Registers the import-workout destination in a navigation graph, reading an optional integration
 * and a required strategy from the route and sliding the screen in and out horizontally.
 */
package com.brivabex.gymrats.app.domain.device

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

const val appIntegrationArg = "appIntegration"
const val navStrategyArg = "navStrategy"

fun NavGraphBuilder.importWorkoutScreen() {
  composable(
    route = "import-workout/{$appIntegrationArg}&navStrategy={$navStrategyArg}",
    arguments = listOf(
      navArgument(appIntegrationArg) {
        type = NavType.StringType
        // Nullable, so the route can be opened without naming an integration; the view model then
        // loads the account's active integrations instead.
        nullable = true
      },
      navArgument(navStrategyArg) {
        type = NavType.StringType
      },
    ),
    enterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
    },
    popEnterTransition = {
      slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
    },
    popExitTransition = {
      slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
    },
  ) {
    ImportWorkoutScreen()
  }
}
