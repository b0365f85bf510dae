/*
 * Holds values in memory by string key and calls that key's callbacks whenever put stores a value.
 * subscribe returns a random token that must be passed with the same key to unsubscribe, and clear
 * drops all values and callbacks together. putNested stores list elements wrapped in
 * ResultState.Success without notifying anyone.
 */
package com.brivabex.gymrats.app.fetcher

import com.brivabex.gymrats.app.foundation.ResultState
import java.util.UUID

class DataCache {
    companion object {
        val shared = DataCache()
    }

    private var cache: HashMap<String /* id */, Any> = hashMapOf()
    private var subscribers: MutableMap<String/* id */,
            HashMap<String /* cancelToken */, (value: Any) -> Unit>> = mutableMapOf()

    fun clear() {
        cache = hashMapOf()
        subscribers = mutableMapOf()
    }

    fun putNested(data: Any) {
        // Only the first element is checked before the list is accepted; later non-Cachable
        // elements are skipped one by one, and empty lists or non-lists store nothing.
        if (data is List<*> && data.isNotEmpty() && data.first() is Cachable) {
            data.forEach {
                if (it is Cachable) {
                    val id = cachableId(it.cachableId(), it::class.java)
                    cache[id] = ResultState.Success(it)
                }
            }
        }
    }

    fun <T> put(key: String, value: T) {
        cache[key] = value as Any
        subscribers[key]?.let {
            // Looping over a copy lets a callback subscribe or unsubscribe during dispatch without
            // changing the map being iterated.
            val subs = ArrayList(it.values)
            subs.forEach { observer -> observer(value as Any) }
        }

    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? {
        // A missing key gives null; because T is erased, a value of another type is not caught
        // here but fails where the caller uses it.
        return cache[key] as? T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> subscribe(key: String, subscriber: (T) -> Unit): String {
        val subscribers = this.subscribers[key] ?: LinkedHashMap()
        val cancelToken = UUID.randomUUID().toString()
        subscribers[cancelToken] = subscriber as (value: Any) -> Unit
        this.subscribers[key] = subscribers
        return cancelToken
    }

    fun unsubscribe(key: String, cancelToken: String) {
        // An unknown token changes nothing, though an unknown key still leaves an empty map
        // behind.
        val subscribers = this.subscribers[key] ?: LinkedHashMap()
        subscribers.remove(cancelToken)
        this.subscribers[key] = subscribers
    }
}
