/*
 * Ties a challenge to the activity type, the metric field and the points chosen for it.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.library.formbuilder.TextFieldState

data class ActivityTypeMap(
    val challenge_id: Int?,
    val challenge_activity: ActivityType?,
    val metric: TextFieldState?,
    val points: Double?
)
