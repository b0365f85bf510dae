/*
 * Registers the place picker as a screen that slides up when opened and back down when popped.
 */
package com.brivabex.gymrats.app.domain.rat_pack.geoname_picker

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.geonamePickerScreen() {
    // popEnter and exit are not set, so those use the defaults.
    composable(
        route = Route.GeonamePicker.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down) }
    ) {
        GeonamePickerScreen()
    }
}
