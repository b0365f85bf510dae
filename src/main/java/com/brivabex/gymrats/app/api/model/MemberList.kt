/*
 * Holds a list of Account members with a total count and optional next and prev strings.
 */
package com.brivabex.gymrats.app.api.model

data class MemberList(
    val members: List<Account>,
    val next: String?,
    val prev: String?,
    val total: Int
)
