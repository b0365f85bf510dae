/*
 * Adds the pending-members destination to a navigation graph with the same challengeId route
 * argument and slide transitions as member management, rendering ManagePendingMembersScreen as its
 * content.
 */
package com.brivabex.gymrats.app.domain.challenge.member_management.pending

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.managePendingMembersScreen() {
    // The route is passed positionally, and a navigate call must fill in challengeId because the
    // path segment has no default.
    composable(
        "manage-pending-members/{challengeId}",
        arguments = listOf(
            navArgument(
                name = "challengeId",
            ) {
                type = NavType.StringType
            },
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
    ) { ManagePendingMembersScreen() }
}
