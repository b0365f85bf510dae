/*
 * Converts a Kotlin Result into the matching ResultState, success or failure.
 */
package com.brivabex.gymrats.app.extension

import com.brivabex.gymrats.app.foundation.ResultState

fun <T> Result<T>.toResultState(): ResultState<T> =
    fold(onSuccess = { ResultState.Success(it) }, onFailure = { ResultState.Failure(it) })
