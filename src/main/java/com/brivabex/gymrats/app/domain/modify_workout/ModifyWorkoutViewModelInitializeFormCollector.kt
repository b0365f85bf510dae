/*
 * Builds the initial form from the workout only when the result is a success. Other result states
 * are ignored and leave the form as it is.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.foundation.ResultState
import kotlinx.coroutines.flow.FlowCollector

internal class ModifyWorkoutViewModelInitializeFormCollector(private val viewModel: ModifyWorkoutViewModel) : FlowCollector<ResultState<Workout>> {
    override suspend fun emit(workout: ResultState<Workout>) {
        if (workout is ResultState.Success) {
            viewModel.initialForm(workout.data)
        }
    }
}
