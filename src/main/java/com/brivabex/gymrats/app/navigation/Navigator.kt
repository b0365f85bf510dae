/*
 * Turns navigation requests into one-shot events on five hot streams that GymRatsNavHost collects,
 * and forwards snackbar requests to a host state supplied later. Each emit uses tryEmit, so
 * callers never suspend, but an event sent with no collector is dropped, and one arriving while a
 * slow collector's single buffer slot is full is rejected. initializeMain must run before
 * showSnackbar, or the lateinit field throws.
 */
package com.brivabex.gymrats.app.navigation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.random.Random

class Navigator {
    lateinit var snackbarHostState: SnackbarHostState
    private val _currentRoute = MutableSharedFlow<Route>(extraBufferCapacity = 1)
    private val _popTo = MutableSharedFlow<Route>(extraBufferCapacity = 1)
    private val _pop = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    private val _currentPath = MutableSharedFlow<String>(extraBufferCapacity = 1)
    private val _popBackTo = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val currentRoute: SharedFlow<Route> = _currentRoute.asSharedFlow()
    val popTo: SharedFlow<Route> = _popTo.asSharedFlow()
    val pop: SharedFlow<Int> = _pop.asSharedFlow()
    /**
     * Raw route strings, as the React Native bridge sends them.
     */
    val currentPath: SharedFlow<String> = _currentPath.asSharedFlow()
    /**
     * Routes to pop back to; entries above the matching one are removed, the entry itself stays.
     */
    val popBackTo: SharedFlow<String> = _popBackTo.asSharedFlow()

    fun navigateTo(route: Route) {
        _currentRoute.tryEmit(route)
    }

    fun navigateTo(route: String) {
        _currentPath.tryEmit(route)
    }

    fun pop() {
        // The collector ignores this number; only the emission itself triggers popBackStack.
        _pop.tryEmit(Random.nextInt(0, 867530913))
    }

    /**
     * Uses the same stream as clear, so the host pushes route onto an emptied stack instead of
     * popping back to an existing entry.
     */
    fun pop(route: Route) {
        _popTo.tryEmit(route)
    }

    fun backAction() {
        pop()
    }

    /**
     * Clears the back stack, leaving the route as its only entry.
     */
    fun clear(route: Route) {
        _popTo.tryEmit(route)
    }

    /**
     * build() yields the route string the host matches against the back stack.
     */
    fun popTo(route: Route) {
        popTo(route.build())
    }

    fun popTo(route: String) {
        _popBackTo.tryEmit(route)
    }

    fun initializeMain(snackbarHostState: SnackbarHostState) {
        this.snackbarHostState = snackbarHostState
    }

    /**
     * The duration default follows actionLabel: null gives Short, while a label such as "Retry"
     * gives Indefinite, so the call suspends until the action or a dismissal.
     */
    suspend fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        withDismissAction: Boolean = false,
        duration: SnackbarDuration = if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite
    ): SnackbarResult = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = actionLabel,
        withDismissAction = withDismissAction,
        duration = duration
    )
}
