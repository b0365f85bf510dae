/*
 * Pairs an optional reaction string with the optional account behind it.
 */
package com.brivabex.gymrats.app.api.model

data class Reaction(
    val reaction: String?,
    val account: Account?
)
