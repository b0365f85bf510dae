/*
 * Adds the screen for one ended challenge to the navigation graph under
 * completed-challenge/{challengeId} and passes openDrawer on to CompletedChallengeScreen.
 */
package com.brivabex.gymrats.app.domain.challenge.completed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Registers the route that Route.CompletedChallenge builds. openDrawer goes to the screen, which then
 * shows the drawer's menu button.
 */
@OptIn(ExperimentalMaterialApi::class)
fun NavGraphBuilder.completedChallengeScreen(openDrawer: (() -> Unit)? = null) {
    // Forward navigation slides the screen in leftward and back slides it out rightward; with no
    // exitTransition, the default applies when another screen covers it.
    composable(
        route = "completed-challenge/{challengeId}",
        arguments = listOf(
            navArgument("challengeId") {
                // challengeId is declared a string, so converting it is left to the screen.
                type = NavType.StringType
            }
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        content = { CompletedChallengeScreen(openDrawer) }
    )
}
