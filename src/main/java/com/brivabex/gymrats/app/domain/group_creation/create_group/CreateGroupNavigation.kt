/*
 * Registers the create-group destination in a navigation graph. Entering slides the screen in
 * toward the left, and going back slides it out to the right. No forward exit transition is set
 * here, so the graph's default applies.
 */
package com.brivabex.gymrats.app.domain.group_creation.create_group

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

fun NavGraphBuilder.createGroupScreen() {
    composable(
        route = Route.CreateGroup.build(),
        enterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
        },
        popEnterTransition = {
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        },
        popExitTransition = {
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
        }
    ) {
        // No menu callback is passed, so the screen shows no drawer icon and gets its view model
        // from Hilt.
        CreateGroupScreen()
    }
}
