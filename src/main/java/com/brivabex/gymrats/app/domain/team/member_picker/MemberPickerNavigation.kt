/*
 * Registers the member picker destination, whose two path arguments match the keys
 * MemberPickerArgs reads; the screen slides up on entry and down when popped.
 */
package com.brivabex.gymrats.app.domain.team.member_picker

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavGraphBuilder.memberPickerScreen() {
    // teamId is declared nullable, so a navigation without a team still matches, and both values
    // are kept in the back stack entry's saved state.
    composable(
        route = "member-picker/{challengeId}/{teamId}",
        arguments = listOf(
            navArgument("challengeId") { type = NavType.StringType },
            navArgument("teamId") { type = NavType.StringType; nullable = true }
        ),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down) }
    ) {
        MemberPickerScreen()
    }
}
