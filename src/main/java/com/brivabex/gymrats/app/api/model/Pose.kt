/*
 * Pairs a day string with its pose string.
 */
package com.brivabex.gymrats.app.api.model

data class Pose(
    val day: String,
    val pose: String
)
