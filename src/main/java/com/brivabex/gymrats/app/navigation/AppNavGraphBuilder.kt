/*
 * Lets screens register on the navigation graph with a DefaultNavRoute instead of a raw string,
 * and keeps the activity selection route pattern in one place.
 */
package com.brivabex.gymrats.app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable as navComposable

/**
 * The graph builder that screens register on; it is the Navigation library's NavGraphBuilder.
 */
typealias AppNavGraphBuilder = NavGraphBuilder

/**
 * A route pattern, with {placeholders} for its arguments.
 */
data class DefaultNavRoute(val pattern: String)

/**
 * Route patterns of screens registered through [composable].
 */
object AppRoutes {
    object ActivitySelection {
        /**
         * The same pattern modify_workout's selectActivityScreen registers; Route.SelectActivity
         * builds paths that match it.
         */
        const val ROUTE = "select-activity/{challengeId}?activityTypeId={activityTypeId}&saveStrategy={saveStrategyArg}"
    }
}

/**
 * Registers [content] under the route's pattern, with the Navigation library's default
 * transitions.
 */
fun AppNavGraphBuilder.composable(
    route: DefaultNavRoute,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // navComposable is the library's composable, imported under another name so it is not confused
    // with this extension.
    navComposable(route = route.pattern, arguments = arguments, content = content)
}
