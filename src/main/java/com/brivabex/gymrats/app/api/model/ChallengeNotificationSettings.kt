/*
 * Five required on/off flags, one for each kind of challenge notification.
 */
package com.brivabex.gymrats.app.api.model

data class ChallengeNotificationSettings(
    val chat: Boolean,
    val reactions: Boolean,
    val comments: Boolean,
    val check_ins: Boolean,
    val periodic_winners: Boolean
)
