/*
 * Registers the social-link settings screen on its route in the Compose navigation graph. When
 * opened it slides in toward the left. When popped it slides out toward the right, and the screen
 * below re-enters sliding rightward.
 */
package com.brivabex.gymrats.app.domain.rat_pack.social_links

import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.socialLinkSettingsScreen() {
    composable(
        route = Route.SocialLinkSettings.build(),
        enterTransition = { slideIntoContainer(SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(SlideDirection.Right) },
    ) { SocialLinkSettingsScreen() }
}
