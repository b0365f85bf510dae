/*
 * Adds the workout conversion confirmation destination to a navigation graph. The screen slides in
 * from the right when it is pushed, and slides back out to the right when it is popped.
 */
package com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.workoutConversionConfirmationScreen() {
    // No exitTransition is passed, so the NavHost's default exit animation applies when another
    // destination covers this one.
    composable(
        route = Route.ConfirmWorkoutConversion.build(),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        content = {
            WorkoutConversionConfirmationScreen()
        }
    )
}
