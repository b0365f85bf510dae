/*
 * Copies an integration activity's values into the workout form and decides which fields stay
 * editable, once for each value the flow emits. A start time fills the date and time fields of the
 * multi-step form and locks time editing. Without a start time, time editing is unlocked. A
 * non-null activity also fills duration, distance, steps and calories. A null activity makes all
 * four editable again.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.IntegrationActivity
import com.brivabex.gymrats.app.helper.Pretty
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.TimeState
import kotlinx.coroutines.flow.FlowCollector

internal class ModifyWorkoutViewModelActivityUpdatesCollector(private val viewModel: ModifyWorkoutViewModel) : FlowCollector<IntegrationActivity?> {
    override suspend fun emit(integrationActivity: IntegrationActivity?) {
        val startTime = integrationActivity?.start_time
        if (startTime != null) {
            viewModel.disableEditingTime.value = true
            // first throws if no field has this name, and the cast throws if the field has another
            // type, so both time fields must already exist in multiFormState before the flow
            // emits.
            val dateState = viewModel.multiFormState.fields.first { field -> field.name == "occurred_at_day" } as LocalDateState
            dateState.setValue(startTime.toLocalDateTime().toLocalDate())
            val timeState = viewModel.multiFormState.fields.first { field -> field.name == "occurred_at_time" } as TimeState
            timeState.setValue(startTime.toLocalDateTime().toLocalTime())
        } else {
            viewModel.disableEditingTime.value = false
        }

        if (integrationActivity == null) {
            viewModel.durationIsMutable.value = true
            viewModel.distanceIsMutable.value = true
            viewModel.caloriesIsMutable.value = true
            viewModel.stepsIsMutable.value = true
        } else {
            viewModel.durationMillis.value = integrationActivity.duration_millis

            val distance = viewModel.singleFormState.fields.first { field -> field.name == "distance" } as TextFieldState
            // The second argument is true when the user's distance unit is kilometers, so
            // Pretty.formatServer can format the mile value for that unit.
            distance.setValue(Pretty.formatServer(integrationActivity.distance_miles, viewModel.distanceUnit() == DistanceUnit.KILOMETERS))

            val steps = viewModel.singleFormState.fields.first { field -> field.name == "steps" } as TextFieldState
            steps.setValue(Pretty.formatServer(integrationActivity.steps))

            val calories = viewModel.singleFormState.fields.first { field -> field.name == "calories" } as TextFieldState
            calories.setValue(Pretty.formatServer(integrationActivity.calories))

            // A field stays editable only where the activity gave no value. For example, steps
            // null and calories 300 leaves steps editable and locks calories.
            viewModel.durationIsMutable.value = integrationActivity.duration_millis == null
            viewModel.distanceIsMutable.value = integrationActivity.distance_miles == null
            viewModel.caloriesIsMutable.value = integrationActivity.calories == null
            viewModel.stepsIsMutable.value = integrationActivity.steps == null
        }
    }
}
