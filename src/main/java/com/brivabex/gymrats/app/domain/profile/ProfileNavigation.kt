package com.brivabex.gymrats.app.domain.profile

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches Route.Profile: "profile/<accountId>?challengeId=<challengeId or null>".
 */
fun NavGraphBuilder.profileScreen(openDrawer: (() -> Unit)? = null) {
    composable(
        route = "profile/{accountId}?challengeId={challengeId}",
        arguments = listOf(
            navArgument("accountId") { type = NavType.StringType },
            navArgument("challengeId") { type = NavType.StringType; nullable = true }
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        ProfileScreen(openDrawer = openDrawer)
    }
}
