/*
 * Gives objects a string id that other code can key and compare them by.
 */
package com.brivabex.gymrats.app.foundation

/**
 * Something with a stable string id.
 */
interface Identifiable {
    fun identifier(): String
}
