/*
 * Registers the change-email screen as a navigation destination, with slide animations for both
 * opening it and going back.
 */
package com.brivabex.gymrats.app.domain.settings.change_email

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.changeEmailScreen(){
    // Opening the screen slides it in toward the left; popping back slides it out to the right,
    // and exitTransition keeps the NavHost default.
    composable(
        route = Route.ChangeEmail.build(),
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
        ChangeEmailScreen()
    }
}
