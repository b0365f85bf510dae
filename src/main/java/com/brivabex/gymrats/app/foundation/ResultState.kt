/*
 * Wraps the outcome of a load so UI code can ask for data, error or loading without casting.
 */
package com.brivabex.gymrats.app.foundation

/**
 * The state of a load: still running, finished with data, or failed. Loading and Failure hold no
 * data, so data() is null for them.
 */
sealed class ResultState<out T> {
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Failure(val error: Throwable) : ResultState<Nothing>()
    /**
     * A plain class, so two Loading instances are never equal; check with loading() or is Loading
     * instead.
     */
    class Loading : ResultState<Nothing>()

    /**
     * Only Success carries data, so a safe cast is enough; a Success whose data is null also gives
     * null.
     */
    fun data(): T? = (this as? Success<T>)?.data

    /**
     * The same as data(), so a state can be read as state().
     */
    operator fun invoke(): T? = data()

    fun error(): Throwable? = (this as? Failure)?.error

    fun loading(): Boolean = this is Loading

    /**
     * The same state, with the data of a Success passed through transform.
     */
    fun <R> map(transform: (T) -> R): ResultState<R> = when (this) {
        is Success -> Success(transform(data))
        is Failure -> this
        is Loading -> Loading()
    }
}
