/*
 * Each time the flow emits a list of workout activities, this takes the earliest start time among
 * the linked integration activities. That date and time go into the form and time editing is
 * locked. If there is no such start time, time editing is unlocked.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import com.brivabex.gymrats.app.api.model.WorkoutActivity
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.TimeState
import kotlinx.coroutines.flow.FlowCollector

internal class ModifyWorkoutViewModelDateUpdatesCollector(private val viewModel: ModifyWorkoutViewModel) : FlowCollector<List<WorkoutActivity>> {
    override suspend fun emit(activities: List<WorkoutActivity>) {
        // Activities with no integration activity or no start time are skipped, so an empty list
        // or a list of manual activities gives null.
        val earliestStartTime = activities.mapNotNull { it.integration_activity?.start_time }.minOrNull()
        if (earliestStartTime != null) {
            viewModel.disableEditingTime.value = true
            val dateState = viewModel.multiFormState.fields.first { field -> field.name == "occurred_at_day" } as LocalDateState
            dateState.setValue(earliestStartTime.toLocalDateTime().toLocalDate())
            val timeState = viewModel.multiFormState.fields.first { field -> field.name == "occurred_at_time" } as TimeState
            timeState.setValue(earliestStartTime.toLocalDateTime().toLocalTime())
        } else {
            viewModel.disableEditingTime.value = false
        }
    }
}
