/*
 * Registers the workout camera destination under the route built by Route.WorkoutCamera. The
 * screen slides in leftward when opened and rightward when a screen above it is popped, and it is
 * driven by a Hilt-provided WorkoutCameraViewModel.
 */
package com.brivabex.gymrats.app.domain.workout_camera

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.workoutCameraScreen() {
    composable(
        route = Route.WorkoutCamera.build(),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        }
    ) {
        // hiltViewModel scopes the view model to this back stack entry, so it survives
        // recomposition.
        val viewModel = hiltViewModel<WorkoutCameraViewModel>()

        WorkoutCameraScreen(model = viewModel)
    }
}
