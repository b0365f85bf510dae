package com.brivabex.gymrats.app.api.model

/**
 * score is the server-formatted total; rank may be absent, callers then use the list position.
 */
data class Ranking(
    val account: Account,
    val score: String,
    val rank: Int?,
)
