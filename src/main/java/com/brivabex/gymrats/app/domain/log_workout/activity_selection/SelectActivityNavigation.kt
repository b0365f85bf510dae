/*
 * Registers the activity-selection destination in the app nav graph, declaring its three string
 * arguments and rendering SelectActivityScreen.
 */
package com.brivabex.gymrats.app.domain.log_workout.activity_selection

import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.brivabex.gymrats.app.navigation.AppNavGraphBuilder
import com.brivabex.gymrats.app.navigation.AppRoutes
import com.brivabex.gymrats.app.navigation.DefaultNavRoute
import com.brivabex.gymrats.app.navigation.composable

/**
 * These argument names must match the keys that SelectActivityArgs reads, including the suffixed
 * saveStrategyArg.
 */
internal val selectActivityGraphBuilder: AppNavGraphBuilder.() -> Unit = {
  composable(
    route = DefaultNavRoute(AppRoutes.ActivitySelection.ROUTE),
    arguments =
      listOf(
        navArgument("challengeId") { type = NavType.StringType },
        navArgument("saveStrategyArg") { type = NavType.StringType },
        navArgument("activityTypeId") {
          // The only optional argument: it is nullable and defaults to null, so routes may omit it
          // without tripping a checkNotNull.
          type = NavType.StringType
          nullable = true
          defaultValue = null
        }
      )
  ) {
    SelectActivityScreen()
  }
}
