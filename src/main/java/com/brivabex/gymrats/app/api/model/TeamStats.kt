package com.brivabex.gymrats.app.api.model

/**
 * Team totals as server-formatted strings; workouts is a plain count.
 */
data class TeamStats(
    val points: String?,
    val duration: String?,
    val distance: String?,
    val calories: String?,
    val steps: String?,
    val workouts: Int?,
)
