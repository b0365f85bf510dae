/*
 * A logged workout and its local-time view. Workout carries the older single photo and activity
 * alongside the newer media and workout_activities lists. It serves as a cache entry keyed by its
 * id, and occurredAt() turns the stored Instant into a LocalDateTime through toLocalDateTime.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.domain.modify_workout.toLocalDateTime
import com.brivabex.gymrats.app.fetcher.Cachable
import java.time.Instant
import java.time.LocalDateTime

/**
 * A logged workout. duration is in minutes, distance is the server's string in miles. Older
 * workouts carry a single photo_url and activity; newer ones media and workout_activities.
 */
data class Workout(
    val id: Int,
    val account: Account,
    val challenge_id: Int?,
    val workout_entry_id: Int?,
    val title: String,
    val description: String?,
    val photo_url: String?,
    val media: List<WorkoutMedium>?,
    val occurred_at: Instant,
    val duration: Int?,
    val distance: String?,
    val calories: Int?,
    val activity: ActivityType?,
    val activity_type_version_two: String?,
    val apple_device_name: String?,
    val formatted_details: FormattedActivityDetails?,
    val workout_activities: List<WorkoutActivity>?,
    val reactions: List<Reaction>?,
) : Cachable {
    /**
     * The cache id is the id as text, so workout 42 is cached as "42".
     */
    override fun cachableId() = id.toString()
}

/**
 * When the workout happened, in the device's zone.
 */
fun Workout.occurredAt(): LocalDateTime = occurred_at.toLocalDateTime()
