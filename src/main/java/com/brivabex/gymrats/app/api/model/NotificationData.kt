package com.brivabex.gymrats.app.api.model

/**
 * The data payload of a push notification. Gson fills it from the payload's string map, so the
 * ids may be missing.
 */
data class NotificationData(
    val notificationType: String?,
    val challenge_id: Int?,
    val workout_id: Int?
)
