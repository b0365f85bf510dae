/*
 * Registers the scoring-mode step of the create-challenge wizard, sliding forward in from the
 * right and back out to the right.
 */
package com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

/**
 * A step of the create-challenge wizard. It takes no arguments: the wizard's state lives in the
 * shared repositories.
 */
fun NavGraphBuilder.chooseScoringSystemScreen() {
    // No exitTransition is set, so leaving this step forward uses the graph's default exit.
    composable(
        route = Route.ChooseScoringSystem.build(),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        }
    ) {
        // Hilt supplies the view model, scoped to this back stack entry.
        ChooseScoringSystemScreen()
    }
}
