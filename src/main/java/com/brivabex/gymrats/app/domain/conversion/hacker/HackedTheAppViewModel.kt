/*
 * Runs the workout conversion off the main thread and then leaves the screen. A loading flag stops
 * overlapping runs. On success the navigator pops back to the drawer route, and on failure the
 * error message is shown in the shared snackbar.
 */
package com.brivabex.gymrats.app.domain.conversion.hacker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountSettingsService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class HackedTheAppViewModel @Inject constructor(
    val navigator: Navigator,
    private val accountSettingsService: AccountSettingsService
) : ViewModel() {
    /**
     * This is a plain field, not observed state, so it never redraws the UI. It serves only as
     * confirm's guard against running twice.
     */
    var loading = false
    fun confirm() {
        // Ignore repeated taps while a conversion is running
        if (loading) return
        loading = true
        viewModelScope.launch {
            // The Dispatchers.IO context keeps the conversion of every workout off the main
            // thread. The call returns a Result that is checked below.
            val result = withContext(Dispatchers.IO) { accountSettingsService.convertAllWorkouts() }
            if (result.isSuccess)
                navigator.pop(
                    route = Route.Drawer
                )
            result.exceptionOrNull()?.let {
                // showSnackbar suspends until the snackbar is dismissed, so loading stays true and
                // further taps are ignored while the error is shown.
                navigator.snackbarHostState.showSnackbar(it.message ?: "")
            }
            loading = false
        }
    }

}
