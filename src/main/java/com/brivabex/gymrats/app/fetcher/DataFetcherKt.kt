@file:JvmName("DataFetcherKt")

package com.brivabex.gymrats.app.fetcher

import kotlin.random.Random

/**
 * this will generate the cache key for this clazz
 */
fun <T> cachableId(id: String, clazz: Class<T>): String = "${clazz.simpleName ?: Random.nextDouble()}:${id}"
