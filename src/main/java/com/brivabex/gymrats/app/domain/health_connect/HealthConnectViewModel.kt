/*
 * Backs the Health Connect screen. It keeps a debug-mode flag in a preferences DataStore, switches
 * the service's active status and then resyncs integrations, and runs a data export whose progress
 * is published through a state flow. The export state goes from Idle to Loading, and then to
 * Success or Error. Only resetExportState brings it back to Idle.
 */
package com.brivabex.gymrats.app.domain.health_connect

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AppIntegrationService
import com.brivabex.gymrats.app.service.HealthConnectService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The preferencesDataStore delegate keeps a single DataStore for this file name; a second
 * DataStore opened on the same file fails at runtime.
 */
val Context.healthConnectStore: DataStore<Preferences> by preferencesDataStore(name = "health-connect-gym-rats")

@HiltViewModel
class HealthConnectViewModel @Inject constructor(
    val navigator: Navigator,
    val healthConnectService: HealthConnectService,
    val appIntegrationService: AppIntegrationService,
    @ApplicationContext private val context: Context
) : ViewModel() {
    
    private val dataStore: DataStore<Preferences> = context.healthConnectStore
    
    // Emits false until the key has ever been written.
    val debugMode: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[debugKey] ?: false
    }

    private val _exportState = MutableStateFlow<ExportState>(ExportState.Idle)
    
    val exportState: StateFlow<ExportState> = _exportState.asStateFlow()
    
    // The snackbar and the write run in separate coroutines, so the message may appear before the
    // value is stored.
    fun toggleDebugMode(enable: Boolean) {
        if (enable) {
            viewModelScope.launch {
                navigator.showSnackbar("Debug mode enabled")
            }
        } else {
            viewModelScope.launch {
                navigator.showSnackbar("Debug mode disabled")
            }
        }
        viewModelScope.launch {
            dataStore.edit { preferences ->
                preferences[debugKey] = enable
            }
        }
    }
    
    fun handleActiveChange(active: Boolean) {
        // The sync starts only after changeActiveStatus returns, so it sees the new status; it
        // runs on the IO dispatcher.
        viewModelScope.launch {
            healthConnectService.changeActiveStatus(active)
            withContext(Dispatchers.IO) {
                appIntegrationService.syncIntegrations()
            }
        }
    }
    
    fun exportData() {
        viewModelScope.launch {
            _exportState.value = ExportState.Loading
            // A failed Result only sets Error; an exception thrown by exportData reaches the
            // catch, which also shows a snackbar.
            try {
                healthConnectService.exportData().onSuccess {
                    _exportState.value = ExportState.Success(it)
                }.onFailure {
                    _exportState.value = ExportState.Error(it)
                }
            } catch(ex: Exception) {
                _exportState.value = ExportState.Error(ex)
                navigator.showSnackbar("Error getting data: ${ex.message}")
            }
        }
    }
    
    // Nothing else in this class moves the state out of Success or Error.
    fun resetExportState() {
        _exportState.value = ExportState.Idle
    }
    
    companion object {
        private val debugKey = booleanPreferencesKey("debugmode")
    }
    
    // Success carries the exported file; Error carries the Throwable from either the failed Result
    // or the thrown exception.
    sealed class ExportState {
        data object Idle: ExportState()
        data object Loading: ExportState()
        data class Success(val file: File): ExportState()
        data class Error(val error: Throwable): ExportState()
    }
}
