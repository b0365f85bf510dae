/*
 * Ties a suspend fetch function to one keyed entry in a DataCache, the shared one unless another
 * is passed in. hydrate runs the fetch and stores its outcome in the cache, while
 * supplyWaterToThoseWhoThirst stores a given value directly; on success, both also call putNested.
 * Readers either take the cached state, observe it through cache subscriptions, or use connect to
 * get a StateFlow that starts from the cached state or Loading and may call hydrate.
 */
package com.brivabex.gymrats.app.fetcher

import com.brivabex.gymrats.app.extension.statefull
import com.brivabex.gymrats.app.extension.toResultState
import com.brivabex.gymrats.app.foundation.ResultState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow

class DataFetcher<Data>(
    val key: String,
    val fetcher: suspend () -> Result<Data>,
    private val cache: DataCache = DataCache.shared
) {

    /**
     * The key comes from cachableId, so id "42" with a class whose simpleName is User gives
     * "User:42".
     */
    constructor(
        id: String,
        clazz: Class<Data>,
        fetcher: suspend () -> Result<Data>
    ) : this(key = cachableId(id, clazz), fetcher)

    suspend fun hydrate(): Result<Data> {
        val result = fetcher()
        // Failures are cached as well, so later readers and subscribers see the error.
        cache.put(key, result.toResultState())
        if (result.isSuccess) {
            cache.putNested(result.getOrNull() as Any)
        }
        return result
    }

    /**
     * Stores the given value in the cache as a successful result.
     */
    fun supplyWaterToThoseWhoThirst(water: Data) {
        cache.put(key, ResultState.Success(water))
        cache.putNested(water as Any)
    }

    val cacheData: ResultState<Data>? get() = cache.get(key) as ResultState<Data>?

    fun getCachedResult(): Result<Data>? {
        // Loading is treated the same as an empty entry.
        return when (val data = cacheData) {
            null -> null
            is ResultState.Failure -> Result.failure(data.error)
            is ResultState.Success -> Result.success(data.data)
            is ResultState.Loading -> null
        }
    }

    fun subscription(): Flow<Data> = callbackFlow {
        // States whose data() is null are dropped, so only data values are emitted.
        val s = cache.subscribe<ResultState<Data>>(key) { it -> it.data()?.also { trySend(it) } }
        awaitClose { cache.unsubscribe(key, s) }
    }

    /**
     * Any cached state, including Loading or Failure, is returned as it is; the fetch runs on the
     * IO dispatcher only when the key has no entry.
     */
    suspend fun fetchNoConnect(): ResultState<Data> =
        cache.get(key) as ResultState<Data>? ?: withContext(Dispatchers.IO) { hydrate() }.toResultState()

    fun connect(scope: CoroutineScope, strategy: DataFetchStrategy = DataFetchStrategy.NETWORK): StateFlow<ResultState<Data>> = callbackFlow {
        val data = cache.get(key) as ResultState<Data>?
        if (data == null) {
            trySend(ResultState.Loading())
        } else {
            trySend(data)
        }
        // The listener is registered before hydrate runs, so the state that hydrate puts can be
        // sent to this flow.
        val s = cache.subscribe(key) { state -> trySend(state) }
        // && binds tighter than ||, so NETWORK always fetches, CACHE_ELSE_NETWORK fetches only
        // when nothing was cached, and any other strategy never fetches.
        if (data == null && strategy == DataFetchStrategy.CACHE_ELSE_NETWORK || strategy == DataFetchStrategy.NETWORK) {
            withContext(Dispatchers.IO) { hydrate() }
        }
        // Keeps the flow open until the collector cancels, then removes the listener registered
        // above.
        awaitClose { cache.unsubscribe(key, s) }
    }.statefull(scope)

}
