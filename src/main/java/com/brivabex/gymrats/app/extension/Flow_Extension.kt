package com.brivabex.gymrats.app.extension

import com.brivabex.gymrats.app.foundation.ResultState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Runs the flow in scope from now on, whether or not anyone collects it, and keeps its latest
 * state; Loading until the first state arrives.
 */
fun <T> Flow<ResultState<T>>.statefull(scope: CoroutineScope): StateFlow<ResultState<T>> =
    stateIn(scope, SharingStarted.Eagerly, ResultState.Loading())
