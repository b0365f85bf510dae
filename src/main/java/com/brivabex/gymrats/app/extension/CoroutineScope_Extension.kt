/*
 * Starts a coroutine that times block by the wall clock and pads it out to a minimum length before
 * calling onCompletion.
 */
package com.brivabex.gymrats.app.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Launches block, then onCompletion. When block finishes in less than minMs milliseconds, the
 * rest of that time is waited first, so a refresh indicator does not just flash.
 */
fun CoroutineScope.operate(
    minMs: Long = 0L,
    block: suspend CoroutineScope.() -> Unit,
    onCompletion: suspend CoroutineScope.() -> Unit = {},
): Job = launch {
    val start = System.currentTimeMillis()
    block()
    // For example, minMs 500 with block taking 200 leaves 300 to wait. A block slower than minMs
    // gives a negative value, so there is no wait.
    val remaining = minMs - (System.currentTimeMillis() - start)
    if (remaining > 0) delay(remaining)
    onCompletion()
}
