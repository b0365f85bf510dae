/*
 * Registers the activity proof screen under its route, sliding in from the right and back out to
 * the right on pop.
 */
package com.brivabex.gymrats.app.domain.rules.activity_proof

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.activityProofScreen() {
    // No exitTransition is set, so a screen pushed over this one uses the default.
    composable(
        route = Route.ActivityProof.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) {
        ActivityProofScreen()
    }
}
