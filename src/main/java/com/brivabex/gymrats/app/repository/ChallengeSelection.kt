/*
 * Holds one challenge's choices while a workout is logged: whether the workout counts toward it,
 * the activity type picked from those loaded, and any custom metric field.
 */
package com.brivabex.gymrats.app.repository

import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState

data class ChallengeSelection (
    var selected: Boolean,
    var activityTypeId: String?,
    var activities: List<ActivityType>,
    var challenge: Challenge,
    var customMetricValue: TextFieldState?,
)
