/*
 * Adds the member-management destination to a navigation graph, matched by a route with a
 * challengeId path segment; the screen enters sliding leftward and, on back, leaves sliding
 * rightward while the previous screen slides back in.
 */
package com.brivabex.gymrats.app.domain.challenge.member_management

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.challengeMemberManagementScreen() {
    composable(
        route = "member-management/{challengeId}",
        arguments = listOf(
            navArgument(
                name = "challengeId",
            ) {
                // String type matches the get<String> read in MemberManagementArgs.
                type = NavType.StringType
            },
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        content = { ChallengeMemberManagementScreen() },
    )
}
