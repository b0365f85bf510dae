package com.brivabex.gymrats.app.api

import kotlin.Pair

fun String.appendQueryParams(queryParams: List<Pair<String, String>>): String  {
    val stringBuilder = StringBuilder(this)
    if (this.contains("?")) {
        // If we already have query params, we need to prefix with "&" instead of "?"
        stringBuilder.append("&")
    } else {
        stringBuilder.append("?")
    }
    // Every pair is written as key=value with no encoding, so "a" plus [(x,1),(y,2)] gives
    // "a?x=1&y=2".
    stringBuilder.append(queryParams.joinToString("&") { "${it.first}=${it.second}" })
    return stringBuilder.toString()
}

suspend inline fun<T, R> Result<T>.flatMap(block: suspend (T) -> Result<R>): Result<R> {
    return when {
        isSuccess -> {
            try {
                // A failed Result from block is rethrown here and becomes the failure.
                Result.success(block(getOrThrow()).getOrThrow())
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
        else -> Result.failure(exceptionOrNull()!!)
    }
}
