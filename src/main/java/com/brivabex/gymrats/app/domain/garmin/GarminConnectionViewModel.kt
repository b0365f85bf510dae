/*
 * Drives a Garmin connection screen. It loads the connection status on creation, fetches an
 * authorize URL for the user to open, and watches a shared verifier value in ArbitraryRepo,
 * exchanging each non-null value for a connection. Four state flows (loading, connected,
 * connecting, authorizeUrl) carry the UI state. Failures show a snackbar with the exception
 * message or a fallback string. A successful connection enables Garmin health and training through
 * AppIntegrationService, and disconnecting clears Garmin health data.
 */
package com.brivabex.gymrats.app.domain.garmin

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AppIntegrationService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class GarminConnectionViewModel @Inject constructor(
    val navigator: Navigator,
    val gymRatsApi: GymRatsApi,
    val arbitraryRepo: ArbitraryRepo,
    val appIntegrationService: AppIntegrationService,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * Starts true because init calls fetchStatus right away, so the screen opens in a loading
     * state.
     */
    val loading = MutableStateFlow(true)
    val connected = MutableStateFlow(false)
    val connecting = MutableStateFlow(false)
    val authorizeUrl = MutableStateFlow<String?>(null)

    init {
        fetchStatus()
        listenForCode()
    }

    private fun listenForCode() {
        viewModelScope.launch {
            arbitraryRepo.garminOAuthVerifier.collect {
                // A null value means no verifier is pending. It is skipped so that resetting the
                // value to null after an exchange does not start another one.
                if (it == null) return@collect
                handleNewCode(it)
            }
        }
    }

    private fun handleNewCode(code: String) {
        loading.value = true
        authorizeUrl.value = null
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.createGarminConnection(code)
            }
            // The shared verifier is cleared after the exchange, whether it succeeded or failed,
            // so the same code is not submitted twice.
            arbitraryRepo.garminOAuthVerifier.value = null
            loading.value = false
            connecting.value = false
            result
                .onSuccess { response ->
                    connected.value = true
                    // These setters run on the IO dispatcher, after connected is already true, so
                    // the UI can show the connection before both setters finish.
                    withContext(Dispatchers.IO) {
                        appIntegrationService.setGarminHealthEnabled(true)
                        appIntegrationService.setGarminTrainingEnabled(true)
                    }
                }
                .onFailure { ex ->
                    connected.value = false
                    val text = ex.message ?: context.getString(R.string.errorTitle)
                    navigator.showSnackbar(text)
                }
        }
    }

    fun handleOnResume() {
        viewModelScope.launch {
            // Clear the authorize URL, then reset the connecting state after a short delay
            authorizeUrl.value = null
            delay(500)
            connecting.value = false
        }
    }

    fun attemptConnection() {
        connecting.value = true
        viewModelScope.launch {
            gymRatsApi
                .getGarminAuthorizeUrl()
                .onSuccess {
                    // The connecting flag stays true here. Only handleOnResume, a failure, or
                    // handleNewCode sets it back to false.
                    authorizeUrl.value = it.url
                }
                .onFailure { ex ->
                    connecting.value = false
                    val text = ex.message ?: context.getString(R.string.errorTitle)
                    navigator.showSnackbar(text)
                }
        }
    }

    fun disconnect() {
        // Captured so a failed delete puts connected back where it was. For example, if it was
        // true and the delete fails, it stays true.
        val previous = connected.value
        loading.value = true

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                gymRatsApi.deleteGarminConnection()
            }
                .onSuccess {
                    connected.value = false
                    withContext(Dispatchers.IO) {
                        appIntegrationService.clearGarminHealthData()
                    }
                }
                .onFailure { ex ->
                    connected.value = previous
                    val text = ex.message ?: context.getString(R.string.errorTitle)
                    navigator.showSnackbar(text)
                }
            // Runs after whichever branch ran. On success that is after clearGarminHealthData has
            // returned, so loading covers the cleanup too.
            loading.value = false
        }
    }

    private fun fetchStatus() {
        viewModelScope.launch {
            loading.value = true
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.getGarminConnection()
            }
            loading.value = false
            result
                .onSuccess {
                    // Only a success updates connected. After a failed fetch it keeps its initial
                    // value of false.
                    connected.value = it.connected
                }
                .onFailure { ex ->
                    val text = ex.message ?: context.getString(R.string.errorTitle)
                    navigator.showSnackbar(text)
                }
        }
    }
}
