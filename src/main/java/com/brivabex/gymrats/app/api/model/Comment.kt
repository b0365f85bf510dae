/*
 * One comment with its author, its text and when it was created.
 */
package com.brivabex.gymrats.app.api.model

import java.time.Instant

data class Comment(
    val id: Int,
    val account: Account,
    val content: String,
    val created_at: Instant,
)
