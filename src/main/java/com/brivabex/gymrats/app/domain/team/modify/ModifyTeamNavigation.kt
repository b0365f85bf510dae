/*
 * Registers the create-or-edit team destination and shows ModifyTeamScreen. challengeId is a
 * required path segment, while teamId is an optional, nullable query argument. That lets one route
 * serve both creating a team (no teamId) and editing one. The screen slides up into view and back
 * down when popped.
 */
package com.brivabex.gymrats.app.domain.team.modify

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Matches Route.ModifyTeam: "modify-team/<challengeId>?teamId=<teamId or null>".
 */
fun NavGraphBuilder.modifyTeamScreen() {
    composable(
        route = "modify-team/{challengeId}?teamId={teamId}",
        arguments = listOf(
            navArgument("challengeId") { type = NavType.StringType },
            navArgument("teamId") { type = NavType.StringType; nullable = true }
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down) }
    ) {
        ModifyTeamScreen()
    }
}
