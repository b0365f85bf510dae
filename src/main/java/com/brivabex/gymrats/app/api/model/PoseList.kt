/*
 * Holds today's pose string alongside a list of day and pose entries.
 */
package com.brivabex.gymrats.app.api.model

data class PoseList(
    val todays_pose: String,
    val poses: List<Pose>
)
