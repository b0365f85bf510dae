/*
 * Implements React Native's Promise so a test can hand it to a bridge method and read back
 * afterwards how it was settled. resolve keeps the value and sets resolved, while every reject
 * overload funnels into fail, which records code, message and throwable and leaves resolved false.
 * The fields are volatile so that a test thread polling settled sees writes made on another
 * thread.
 */
package com.brivabex.gymrats.app.reactnative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap

/**
 * The promise the React host hands a bridge method, kept here: it remembers how it was settled.
 */
class TestPromise : Promise {
    @Volatile var settled = false
        private set
    @Volatile var resolved = false
        private set
    @Volatile var value: Any? = null
        private set
    @Volatile var code: String? = null
        private set
    @Volatile var message: String? = null
        private set
    @Volatile var error: Throwable? = null
        private set

    override fun resolve(value: Any?) {
        this.value = value
        resolved = true
        // settled is written last, so a reader that sees it true also sees the value and resolved
        // flag written before it.
        settled = true
    }

    private fun fail(code: String?, message: String?, error: Throwable?) {
        this.code = code
        // With no message given, the throwable's message is used instead; with neither, message
        // stays null.
        this.message = message ?: error?.message
        this.error = error
        settled = true
    }

    override fun reject(code: String, message: String?) = fail(code, message, null)
    override fun reject(code: String, throwable: Throwable?) = fail(code, null, throwable)
    override fun reject(code: String, message: String?, throwable: Throwable?) = fail(code, message, throwable)
    override fun reject(throwable: Throwable) = fail(null, null, throwable)
    /**
     * The userInfo overloads drop the map, so only the code, the message and the throwable are
     * ever recorded.
     */
    override fun reject(throwable: Throwable, userInfo: WritableMap) = fail(null, null, throwable)
    override fun reject(code: String, userInfo: WritableMap) = fail(code, null, null)
    override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap) = fail(code, null, throwable)
    override fun reject(code: String, message: String?, userInfo: WritableMap) = fail(code, message, null)
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = fail(code, message, throwable)
    @Deprecated("Deprecated in Promise")
    override fun reject(message: String) = fail(null, message, null)
}
