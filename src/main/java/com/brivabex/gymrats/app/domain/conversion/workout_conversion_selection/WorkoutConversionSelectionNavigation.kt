/*
 * Registers the workout-selection step of the conversion flow with the same side-slide transitions
 * as the kilometer-usage page.
 */
package com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.workoutConversionSelectionScreen() {
    // No exit transition is set, so moving forward to the confirmation screen uses the NavHost's
    // default.
    composable(
        route = Route.WorkoutConversionSelection.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        WorkoutConversionSelectionScreen()
    }
}
