/*
 * Serializes suspend blocks on one coroutine scope: both methods start a coroutine that waits on a
 * single shared mutex, so no two submitted blocks run at once.
 */
package com.brivabex.gymrats.app.domain.club.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Runs submitted blocks one at a time, each holding a shared mutex while it executes. */
class SequentialDispatcher(private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)) {
    private val mutex = Mutex()

    /**
     * Returns at once; a failure goes to the scope's handling, not the caller.
     */
    fun dispatch(block: suspend () -> Unit) {
        scope.launch {
            mutex.withLock {
                block()
            }
        }
    }

    /**
     * The Deferred lets callers await completion or receive the block's exception.
     */
    fun dispatchAsync(block: suspend () -> Unit): Deferred<Unit> {
        return scope.async {
            mutex.withLock {
                block()
            }
        }
    }
}
