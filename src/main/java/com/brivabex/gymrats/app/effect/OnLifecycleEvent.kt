/*
 * Forwards the lifecycle events of the current LifecycleOwner to a callback, with one observer per
 * owner that is removed when the caller leaves the composition.
 */
package com.brivabex.gymrats.app.effect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls onEvent for every lifecycle event of the composition's lifecycle owner while this is in
 * the composition. The latest onEvent is used, so a recomposition does not re-register.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    val currentOnEvent by rememberUpdatedState(onEvent)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a different owner removes the old observer and adds one to the new
    // lifecycle.
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { owner, event -> currentOnEvent(owner, event) }
        lifecycle.addObserver(observer)
        // Removing the observer here stops the lifecycle from holding it, and the callback it
        // captured, once the caller is gone.
        onDispose { lifecycle.removeObserver(observer) }
    }
}
