/*
 * Registers the club screen at route club/{challengeId}, reading challengeId as a string, showing
 * it with no enter animation and fading it out on exit.
 */
package com.brivabex.gymrats.app.domain.club

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * openDrawer is passed unchanged to ClubScreen and is null unless given.
 */
fun NavGraphBuilder.clubScreen(
    openDrawer: (() -> Unit)? = null,
) {
    composable(
        route = "club/{challengeId}",
        arguments = listOf(navArgument("challengeId") { type = NavType.StringType }),
        enterTransition = { EnterTransition.None },
        exitTransition = { fadeOut() },
        content = { ClubScreen(openDrawer = openDrawer) },
    )
}
