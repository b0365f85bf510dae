/*
 * Adds the verify-deletion-token destination to a navigation graph, showing
 * VerifyDeletionTokenScreen at the route built by Route.VerifyDeleteionToken.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.verification

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.verifyDeletionTokenScreen() {
    // A forward arrival slides in toward the left, and going back slides in and out toward the
    // right; no exitTransition is passed here.
    this.composable(
        route = Route.VerifyDeleteionToken.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
    ) { VerifyDeletionTokenScreen() }
}
