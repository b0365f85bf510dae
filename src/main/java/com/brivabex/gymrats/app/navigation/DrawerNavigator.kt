/*
 * Publishes requested routes as a hot stream; navigateTo never suspends, and a route emitted while
 * nothing collects is lost.
 */
package com.brivabex.gymrats.app.navigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class DrawerNavigator {
    private val _currentRoute = MutableSharedFlow<Route>(extraBufferCapacity = 1)
    val currentRoute: SharedFlow<Route> = _currentRoute.asSharedFlow()

    fun navigateTo(route: Route) {
        _currentRoute.tryEmit(route)
    }
}
