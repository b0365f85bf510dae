/*
 * Sends the workout's title, description, time, challenge ids, activities and current media to the
 * API and returns the result of the call.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import java.time.LocalDateTime

internal class ModifyWorkoutViewModelSaveResult(
    private val viewModel: ModifyWorkoutViewModel,
    private val title: String,
    private val description: String?,
    private val occurredAt: LocalDateTime?,
    private val selectedChallenges: List<Challenge>,
    private val activities: List<WorkoutActivity>
) {
    suspend operator fun invoke(): Result<String> {
        val selectedChallengeIds = selectedChallenges.map { challenge -> challenge.id }
        // occurredAt must be non-null when this is invoked, or the !! throws. workoutId is passed
        // as it is, even when null.
        return viewModel.gymRatsApi.putWorkout(
            viewModel.workoutId,
            title,
            description,
            occurredAt!!,
            selectedChallengeIds,
            activities,
            viewModel.media.value
        )
    }
}
