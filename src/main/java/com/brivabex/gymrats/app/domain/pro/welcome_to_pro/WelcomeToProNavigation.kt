/*
 * Registers the welcome-to-pro navigation destination, whose route carries one Boolean path value
 * under the dance key, and shows WelcomeToProScreen with slide animations for entering and
 * popping.
 */
package com.brivabex.gymrats.app.domain.pro.welcome_to_pro

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Key shared by the route placeholder and the argument declaration, so both must stay identical
 * for the value to be found.
 */
const val danceArg = "dance"

fun NavGraphBuilder.welcomeToProScreen(
    openDrawer: (() -> Unit)? = null,
) {
    composable(
        route = "welcome-to-pro/{$danceArg}",
        arguments = listOf(
            navArgument(danceArg) {
                // Path segments arrive as text and BoolType parses them, so callers must put true
                // or false in the route, e.g. welcome-to-pro/true.
                type = NavType.BoolType
            },
        ),
        enterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Left
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right
            )
        },
    ) {
        WelcomeToProScreen(
            openDrawer = openDrawer,
        )
    }
}
