/*
 * Lets an entity give the id that DataCache files it under.
 */
package com.brivabex.gymrats.app.fetcher

/**
 * An entity that DataCache also stores on its own, under cachableId(cachableId(), its class).
 */
interface Cachable {
    fun cachableId(): String
}
