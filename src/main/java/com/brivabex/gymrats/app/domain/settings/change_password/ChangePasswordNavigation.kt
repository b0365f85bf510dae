/*
 * Registers the change-password destination under the route that Route.ChangePassword builds, and
 * shows ChangePasswordScreen. On entry it slides in from the right. It slides back out to the
 * right when popped, and slides in from the left when the screen above it is popped.
 */
package com.brivabex.gymrats.app.domain.settings.change_password

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.changePasswordScreen() {
    composable(
        route = Route.ChangePassword.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) {
        ChangePasswordScreen()
    }
}
