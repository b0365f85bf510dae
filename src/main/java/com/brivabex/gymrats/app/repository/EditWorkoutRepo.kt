/*
 * Holds one shared, observable activity-type choice for workout editing; null means nothing is
 * picked, and any holder may write it.
 */
package com.brivabex.gymrats.app.repository

import com.brivabex.gymrats.app.api.model.ActivityType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The activity type picked for the workout being edited. The activity selection screen writes it;
 * the edit screen shows it and saves it with the workout.
 */
class EditWorkoutRepo {
    val selectedActivity = MutableStateFlow<ActivityType?>(null)
}
