/*
 * Wraps a blocking request and its outcome for GymRatsApi callers. ApiCall holds a closure and
 * runs it on every execute(), and each run builds a fresh ApiResponse. ApiResponse carries the
 * status, message, optional body and headers, and ApiException pairs a message with a status.
 */
package com.brivabex.gymrats.app.api

import okhttp3.Headers

/**
 * A blocking request that GymRatsApi's *Sync calls hand back. Nothing is sent until execute() is
 * called, and each execute() sends the request again. execute() throws an IOException when the
 * server cannot be reached; an error status comes back as a response that is not successful.
 */
class ApiCall<T>(private val send: () -> ApiResponse<T>) {
    fun execute(): ApiResponse<T> = send()
}

/**
 * The outcome of an ApiCall. body() is null when the status is not 2xx; message() is then the
 * server's error message, or the HTTP reason phrase when the server gave none.
 */
class ApiResponse<T>(
    private val code: Int,
    private val message: String,
    private val body: T?,
    private val headers: Headers
) {
    /**
     * The range is inclusive: 200 and 299 both count as success, while 199 and 300 do not.
     */
    val isSuccessful: Boolean get() = code in 200..299

    fun code(): Int = code

    fun message(): String = message

    fun body(): T? = body

    fun headers(): Headers = headers
}

/**
 * A failed call: status is the HTTP status and message the server's error message.
 */
class ApiException(message: String, val status: Int) : Exception(message)
