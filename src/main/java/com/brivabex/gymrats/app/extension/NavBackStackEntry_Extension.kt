/*
 * Rebuilds a concrete route string from a back stack entry by replacing each {name} placeholder
 * with its argument value.
 */
package com.brivabex.gymrats.app.extension

import android.net.Uri
import androidx.navigation.NavBackStackEntry

private val routeArgument = Regex("\\{([^}]+)\\}")

/**
 * The entry's route with its arguments filled in, encoded the way Route.build() writes them (a
 * missing argument as "null"), so it can be compared with a built route.
 */
fun NavBackStackEntry.rebuildCurrentRoute(): String {
    val route = destination.route ?: return ""
    // For example, "profile/{id}" with id 5 gives "profile/5". A destination without a route gives
    // an empty string.
    return routeArgument.replace(route) { match ->
        @Suppress("DEPRECATION")
        val value = arguments?.get(match.groupValues[1])
        Uri.encode(value?.toString()) ?: "null"
    }
}
