/*
 * Wraps one optional Workout, which is null when no workout is present.
 */
package com.brivabex.gymrats.app.api.model

data class LatestPhoto(
    val workout: Workout?
)
