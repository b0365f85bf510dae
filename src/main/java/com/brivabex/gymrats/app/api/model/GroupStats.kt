/*
 * Group-wide stats. Both leader entries use the MostEarlyBirdWorkouts shape: a count plus the
 * account that reached it. member_count and the night-owl entry have Kotlin defaults for
 * constructor calls that leave them out.
 */
package com.brivabex.gymrats.app.api.model

/**
 * Group-wide stats of a challenge or club. The night-owl entry defaults to a zero count, which
 * callers never show.
 */
data class GroupStats(
    val total_workouts: Int?,
    val total_score: String?,
    val average_workout_per_day: Float?,
    val member_count: Int? = null,
    val most_early_bird_workouts: MostEarlyBirdWorkouts,
    val most_night_owl_workouts: MostEarlyBirdWorkouts = MostEarlyBirdWorkouts(0, Account.createSample()),
) {
    data class MostEarlyBirdWorkouts(
        val number_of_workouts: Int,
        val account: Account,
    )
}
