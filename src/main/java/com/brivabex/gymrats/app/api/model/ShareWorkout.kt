/*
 * Immutably pairs a workout id with its photo URL.
 */
package com.brivabex.gymrats.app.api.model

data class ShareWorkout(
    val id: Int,
    val photo_url: String,
)
