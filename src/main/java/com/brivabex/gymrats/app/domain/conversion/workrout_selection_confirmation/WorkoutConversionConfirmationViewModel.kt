/*
 * Converts the user's selected workouts when the user confirms. The workout selections are read
 * from the repository, sent to the account settings service, and the outcome drives navigation. On
 * success, the navigator pops to the Drawer route; on failure, the error message appears in the
 * navigator's snackbar. The plain `loading` flag keeps overlapping runs from starting.
 */
package com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AccountSettingsService

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class WorkoutConversionConfirmationViewModel @Inject constructor(
    val navigator: Navigator,
    private val arbitraryRepo: ArbitraryRepo,
    private val accountSettingsService: AccountSettingsService
) : ViewModel() {

    var loading = false

    fun confirm() {
        // Taps while a run is in progress are ignored, because `loading` is reset only after the
        // result is handled.
        if (loading) return

        loading = true
        viewModelScope.launch {
            val workoutSelectionsToConvert = arbitraryRepo.getWorkoutSelectionsToConvert()
            // Only the service call is moved to the IO dispatcher; the repository read runs on the
            // `viewModelScope` dispatcher.
            val result = withContext(Dispatchers.IO) {
                accountSettingsService.convertSelectWorkouts(workoutSelectionsToConvert)
            }
            if (result.isSuccess) {
                navigator.pop(Route.Drawer)
            }
            result.exceptionOrNull()?.let {
                // `showSnackbar` suspends until the snackbar is dismissed, so `loading` stays true
                // during that time; a null message shows empty text.
                navigator.snackbarHostState.showSnackbar(it.message ?: "")
            }
            loading = false
        }

    }
}
