package com.brivabex.gymrats.app.api.model

/**
 * The signed-in account's membership in one challenge.
 */
data class Membership(
    val owner: Boolean,
)
