/*
 * Holds the shown distance unit in a state flow, seeded from accountSettingsService when the view
 * model is built. change() asks the service to update the unit over the network on the IO
 * dispatcher. The flow moves only on success. On failure the old unit stays and the error message
 * appears as a snackbar.
 */
package com.brivabex.gymrats.app.domain.settings.distance_unit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the account's distance unit and changes it on the server; the check mark moves once the
 * server has taken the new unit.
 */
@HiltViewModel
class ChangeDistanceUnitViewModel @Inject constructor(
    val navigator: Navigator,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {

    val loading = MutableStateFlow(false)

    val distanceUnit = MutableStateFlow(accountSettingsService.distanceUnit)

    fun change(distanceUnit: DistanceUnit) {
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                accountSettingsService.updateDistanceUnitOverNetwork(distanceUnit)
            }
            loading.value = false
            // If the returned settings carry no distance_unit, the requested unit is shown
            // instead. The this@ label is needed because the parameter has the same name as the
            // property.
            result.onSuccess { settings -> this@ChangeDistanceUnitViewModel.distanceUnit.value = settings.distance_unit ?: distanceUnit }
            // A failure with no message shows an empty snackbar.
            result.exceptionOrNull()?.let { navigator.showSnackbar(it.message.orEmpty()) }
        }
    }
}
