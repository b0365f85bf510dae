/*
 * Registers the kilometer-usage question as a destination that slides in from the side like a
 * pushed page.
 */
package com.brivabex.gymrats.app.domain.conversion.kilometer_usage

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.kilometerUsageScreen() {
    // On entry it slides in to the left and on pop it slides out to the right. When a screen above
    // it is popped, it slides back in from the right. Exit is left to the NavHost.
    composable(
        route = Route.KilometerUsage.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        KilometerUsageScreen()
    }
}
