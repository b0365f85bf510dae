package com.brivabex.gymrats.app.domain.rankings.member

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches Route.MemberRankings: "member-rankings/<challengeId>?shortcut=<shortcut or null>".
 */
fun NavGraphBuilder.memberRankingsScreen() {
    composable(
        route = "member-rankings/{challengeId}?shortcut={shortcut}",
        arguments = listOf(
            navArgument("challengeId") { type = NavType.StringType },
            navArgument("shortcut") { type = NavType.StringType; nullable = true }
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        MemberRankingsScreen()
    }
}
