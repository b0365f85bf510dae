/*
 * Hands two id lists from one screen to another through StateFlows; each setter replaces the whole
 * list, and both lists start empty.
 */
package com.brivabex.gymrats.app.domain.workout

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The workouts of one check-in (one per challenge it was posted to) and their challenges, as the
 * profile calendar hands them over when it opens one of them.
 */
class WorkoutDetailsRepo {
    private val mutableWorkoutIds = MutableStateFlow<List<String>>(emptyList())
    private val mutableChallengeIds = MutableStateFlow<List<String>>(emptyList())

    val workoutIds: StateFlow<List<String>> = mutableWorkoutIds
    val challengeIds: StateFlow<List<String>> = mutableChallengeIds

    /**
     * Nothing ties the two lists together, so a caller sets each one separately.
     */
    fun setWorkoutIds(workoutIds: List<String>) {
        mutableWorkoutIds.value = workoutIds
    }

    fun setChallengeIds(challengeIds: List<String>) {
        mutableChallengeIds.value = challengeIds
    }
}
