/*
 * Shows a list of workouts the user can select for conversion, with workouts and selections read
 * as Compose state from a Hilt-provided view model. BaseConversionScreen supplies the title, the
 * navigator's snackbar host and a back action that pops the navigator. Its "next" text action
 * calls model.next(). Each row gets its workout, whether that workout's id is in the selections,
 * and a handler that reports toggles back to the view model.
 */
package com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.conversion.ui.BaseConversionScreen
import com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.ui.WorkoutToConvertItem

@Composable
fun WorkoutConversionSelectionScreen(model: WorkoutConversionSelectionViewModel = hiltViewModel()) {
    // collectAsState subscribes to the model's state, so any change to the workouts or selections
    // recomposes this screen.
    val workouts by model.workouts.collectAsState()
    val selections by model.selections.collectAsState()
    // The list state is remembered across recompositions, so the scroll position stays put when
    // toggling a selection changes an item's key.
    val listState = rememberLazyListState()

    BaseConversionScreen(
        title = stringResource(R.string.workoutSelection),
        model.navigator.snackbarHostState,
        model.navigator::pop,
        action = {
            ClickableText(
                text = buildAnnotatedString {
                    append(stringResource(R.string.next))
                },
                style = MaterialTheme.typography.titleMedium.copy(color = Color.White),
                onClick = { model.next() },
            )
        },
        content = {
            LazyColumn(
                modifier = Modifier.padding(bottom = 20.dp),
                state = listState,
            ) {

                item(key = "helper-text") {
                }
                // The key includes the selection state so an item is recomposed when toggled
                items(workouts.size, key = { "${workouts[it].id}-${workouts[it].id in selections}" }) {
                    val workout = workouts[it]
                    // The selected flag depends only on the id. For example, a workout with id 5
                    // shows as selected only while 5 is in the selections.
                    WorkoutToConvertItem(
                        workout,
                        workout.id in selections,
                        model::handleWorkoutSelection,
                    )
                }
            }
        },
    )
}
