package com.brivabex.gymrats.app.domain.pro.group_limit

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.brivabex.gymrats.app.navigation.Route

/**
 * openDrawer, when given, shows the drawer's menu button (the screen's onBack).
 */
fun NavGraphBuilder.groupLimitScreen(openDrawer: (() -> Unit)? = null) {
    composable(
        route = Route.GroupLimit.build(),
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) }
    ) {
        GroupLimitScreen(onBack = openDrawer)
    }
}
