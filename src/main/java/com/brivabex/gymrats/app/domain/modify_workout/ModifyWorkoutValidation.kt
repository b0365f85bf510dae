/*
 * Sends a workout's edited fields, challenge ids and current media to the API for validation and
 * returns its result.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import java.time.LocalDateTime

/**
 * occurredAt must be set before calling, because the !! throws a NullPointerException on null;
 * challenges are passed as their ids only.
 */
suspend fun ModifyWorkoutViewModel.validation(
    title: String?,
    description: String?,
    occurredAt: LocalDateTime?,
    selectedChallenges: List<Challenge>,
    activities: List<WorkoutActivity>
): Result<String> =
    gymRatsApi.validate(
        workoutId,
        title,
        description,
        occurredAt!!,
        selectedChallenges.map { it.id },
        activities,
        media.value
    )
