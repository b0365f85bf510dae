/*
 * Registers the metric-system announcement as a destination that slides up over the screen below
 * it.
 */
package com.brivabex.gymrats.app.domain.conversion.announcement

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.metricSystemAnnouncementScreen() {
    // Only enter and pop-exit are set, so exit and pop-enter use the NavHost's own transitions.
    composable(
        route = Route.MetricSystemAnnouncement.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down) }
    ) {
        MetricSystemAnnouncementScreen()
    }
}
