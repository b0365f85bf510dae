package com.brivabex.gymrats.app.api.model

/**
 * A workout offered for the miles-to-kilometers conversion; distance is display-ready.
 */
data class WorkoutToConvert(
    val id: Int,
    val title: String?,
    val photo_url: String?,
    val distance: String?,
    val challenge_name: String?
)
