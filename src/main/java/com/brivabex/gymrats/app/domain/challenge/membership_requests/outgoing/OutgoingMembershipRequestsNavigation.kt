/*
 * Adds the outgoing membership requests destination, whose route string comes from
 * Route.OutgoingMembershipRequests, with the same leftward-enter and rightward-pop slides as the
 * other challenge screens.
 */
package com.brivabex.gymrats.app.domain.challenge.membership_requests.outgoing

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

/**
 * openDrawer defaults to null and is passed straight to the screen, so callers may omit it.
 */
fun NavGraphBuilder.outgoingMembershipRequestsScreen(openDrawer: (() -> Unit)? = null) {
    composable(
        Route.OutgoingMembershipRequests.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
    ) { OutgoingMembershipRequestsScreen(openDrawer) }
}
