/*
 * Registers the settings screen, which appears at once with no enter animation and fades out when
 * left.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

/**
 * Inside the drawer the screen gets the drawer button; elsewhere openDrawer is null and the screen
 * shows only its back button.
 */
fun NavGraphBuilder.settingsScreen(
    openDrawer: (() -> Unit)? = null,
) {
    // No pop transitions are set, so going back reuses enter and exit: the screen appears at once
    // and fades out.
    composable(
        route = Route.Settings.build(),
        enterTransition = { EnterTransition.None },
        exitTransition = { fadeOut() },
        content = { SettingsScreen(openDrawer = openDrawer) },
    )
}
