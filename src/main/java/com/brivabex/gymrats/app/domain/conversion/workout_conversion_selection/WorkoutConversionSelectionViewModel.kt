/*
 * Loads the workouts once on creation and lets taps toggle ids in a set. next() stores the ids in
 * the ArbitraryRepo before navigating, so they travel through the repo and not the route. Failures
 * and an empty pick are reported on the Navigator's shared snackbar.
 */
package com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.WorkoutToConvert
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the workouts with a distance and keeps the ids picked for conversion; next() hands them to
 * the confirmation screen through the ArbitraryRepo.
 */
@HiltViewModel
class WorkoutConversionSelectionViewModel @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val arbitraryRepo: ArbitraryRepo
) : ViewModel() {

    /**
     * Starts empty and stays empty if the fetch fails.
     */
    private val _workouts = MutableStateFlow<List<WorkoutToConvert>>(emptyList())
    val workouts: StateFlow<List<WorkoutToConvert>> = _workouts

    private val _selections = MutableStateFlow<Set<Int>>(emptySet())
    val selections: StateFlow<Set<Int>> = _selections

    /**
     * Runs once per view-model instance, so recomposition or rotation does not fetch again.
     */
    init {
        fetchWorkouts()
    }

    private fun fetchWorkouts() {
        viewModelScope.launch {
            // The API call runs on Dispatchers.IO. The coroutine then resumes in viewModelScope
            // before any state is set.
            val result = withContext(Dispatchers.IO) { gymRatsApi.workoutsToConvert() }
            result.onSuccess { _workouts.value = it }
            // showSnackbar suspends until the snackbar goes away, which is why it runs inside the
            // launched coroutine.
            result.exceptionOrNull()?.let {
                navigator.snackbarHostState.showSnackbar(it.message ?: "")
            }
        }
    }

    /**
     * A tap selects an unselected workout and unselects a selected one.
     */
    fun handleWorkoutSelection(workout: WorkoutToConvert) {
        val current = _selections.value
        // For example, with {3, 7}, tapping 7 gives {3} and tapping 5 gives {3, 5}. A new Set is
        // assigned each time, so the StateFlow emits.
        _selections.value = if (workout.id in current) current - workout.id else current + workout.id
    }

    fun next() {
        // Nothing picked: the confirmation would convert nothing, so stay and say so.
        if (_selections.value.isEmpty()) {
            viewModelScope.launch {
                navigator.snackbarHostState.showSnackbar(NO_SELECTION_MESSAGE)
            }
            return
        }
        // The ids are stored before navigating, so they are in place when the confirmation screen
        // starts.
        arbitraryRepo.setWorkoutSelectionsToConvert(_selections.value.toList())
        navigator.navigateTo(Route.ConfirmWorkoutConversion)
    }

    private companion object {
        // The constructor has no Context to read a string resource with.
        const val NO_SELECTION_MESSAGE = "Select at least one workout to convert."
    }
}
