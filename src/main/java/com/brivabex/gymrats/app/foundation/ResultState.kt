package com.brivabex.gymrats.app.foundation

/**
 * The state of a load: still running, finished with data, or failed. Loading and Failure hold no
 * data, so data() is null for them.
 */
sealed class ResultState<out T> {
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Failure(val error: Throwable) : ResultState<Nothing>()
    class Loading : ResultState<Nothing>()

    fun data(): T? = (this as? Success<T>)?.data

    fun error(): Throwable? = (this as? Failure)?.error

    fun loading(): Boolean = this is Loading
}
