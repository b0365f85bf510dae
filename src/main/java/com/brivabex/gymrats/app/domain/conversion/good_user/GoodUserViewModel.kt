/*
 * Confirms a conversion step: confirm() runs convertedCleanly() on the IO dispatcher, then pops
 * back to Route.Drawer on success or shows the error message in a snackbar on failure.
 */
package com.brivabex.gymrats.app.domain.conversion.good_user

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
class GoodUserViewModel @Inject constructor(
    val navigator: Navigator,
    private val accountSettingsService: AccountSettingsService
) : ViewModel() {
    var loading = false

    fun confirm() {
        // A repeat tap while the call is still running returns here, so only one request runs at a
        // time.
        if (loading) return
        loading = true

        viewModelScope.launch {
            withContext(Dispatchers.IO) { accountSettingsService.convertedCleanly() }
                .onSuccess {
                    navigator.pop(Route.Drawer)
                }
                .onFailure { navigator.snackbarHostState.showSnackbar(it.message ?: "") }

            // Reached after either outcome, so a failed attempt can be retried.
            loading = false
        }
    }
}
