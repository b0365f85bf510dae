/*
 * Registers the change-name screen, which slides in from the right and back out to the right on
 * pop.
 */
package com.brivabex.gymrats.app.domain.settings.change_name

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.changeNameScreen() {
    // No exitTransition is set, so a screen pushed over this one uses the default.
    composable(
        route = Route.ChangeName.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) {
        ChangeNameScreen()
    }
}
