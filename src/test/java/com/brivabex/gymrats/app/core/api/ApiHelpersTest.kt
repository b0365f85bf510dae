/*
 * Checks two API helpers: appendQueryParams adds key=value pairs to a path, starting the query
 * with "?" or, when the path already has one, going on with "&"; and Result.flatMap, which passes
 * a success's value to the next step and otherwise hands back the first failure it meets.
 */
package com.brivabex.gymrats.app.core.api

import com.brivabex.gymrats.app.api.appendQueryParams
import com.brivabex.gymrats.app.api.flatMap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ApiHelpersTest {
    @Test
    fun appendQueryParamsStartsOrContinuesTheQuery() {
        val params = listOf("page" to "2", "sort" to "desc")
        assertEquals("/workouts?page=2&sort=desc", "/workouts".appendQueryParams(params))
        // The a=1 already there stays first and the new pairs follow it after "&", so no second
        // "?" appears.
        assertEquals("/workouts?a=1&page=2&sort=desc", "/workouts?a=1".appendQueryParams(params))
    }

    @Test
    fun flatMapChainsSuccessAndKeepsTheFirstFailure() = runBlocking {
        assertEquals(Result.success("7!"), Result.success(7).flatMap { Result.success("$it!") })

        val outer = IllegalStateException("outer")
        var called = false
        // called records whether the lambda ran; a failed receiver must skip it, and assertSame
        // demands the very same exception object back, not an equal one.
        val failedOuter = Result.failure<Int>(outer).flatMap { called = true; Result.success(it) }
        assertSame(outer, failedOuter.exceptionOrNull())
        assertEquals(false, called)

        val inner = IllegalArgumentException("inner")
        // A success whose step fails ends with the step's own exception.
        assertSame(inner, Result.success(7).flatMap { Result.failure<String>(inner) }.exceptionOrNull())
    }
}
