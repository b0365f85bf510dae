/*
 * Backs a screen announcing the metric system. One action opens the kilometer usage route. Two
 * others save a choice through the account settings service off the main thread, then either pop
 * back to the drawer route or show a snackbar with the error. A shared loading flag blocks a
 * second save while one is in flight.
 */
package com.brivabex.gymrats.app.domain.conversion.announcement

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class MetricSystemAnnouncementViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val navigator: Navigator,
    private val accountSettingsService: AccountSettingsService
) : ViewModel() {

    /**
     * Set before and cleared after each save; while true, both save actions return at once, so
     * repeated taps start only one request.
     */
    var loading = false

    /**
     * Navigates directly and ignores the loading flag.
     */
    fun kilometerUsage() {
        navigator.navigateTo(Route.KilometerUsage)
    }

    fun handleLater() {
        if (loading) return
        loading = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                accountSettingsService.skipPrompt()
            }
            loading = false
            result.onSuccess {
                navigator.pop(Route.Drawer)
            }
            result.exceptionOrNull()?.let {
                // Falls back to the generic error title string when the failure carries no
                // message.
                val message = it.message ?: context.getString(R.string.errorTitle)
                navigator.showSnackbar(message)
            }
            loading = false
        }
    }

    fun continueUsingMiles() {
        if (loading) return
        loading = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                accountSettingsService.keepUsingMiles()
            }
            result.onSuccess {
                navigator.pop(Route.Drawer)
            }
            result.exceptionOrNull()?.let {
                val message = it.message ?: context.getString(R.string.errorTitle)
                navigator.showSnackbar(message)
            }
            loading = false
        }
    }

}
