/*
 * Selects, per request, whether DataFetcher.connect reads the cache, the network, or both.
 */
package com.brivabex.gymrats.app.fetcher

/**
 * How DataFetcher.connect treats the cache: NETWORK always fetches, CACHE_ELSE_NETWORK fetches only
 * when nothing is cached, CACHE never fetches.
 */
enum class DataFetchStrategy {
    NETWORK, CACHE_ELSE_NETWORK, CACHE
}
