/*
 * Carries a member's totals for workouts, active days, duration, distance, steps, calories and
 * points, each as a nullable string, not a number.
 */
package com.brivabex.gymrats.app.api.model

data class MemberStats(
    val total_workouts: String?,
    val active_days: String?,
    val total_duration: String?,
    val total_distance: String?,
    val total_steps: String?,
    val total_calories: String?,
    val total_points: String?
)
