/*
 * Tracks whether the account has a Fitbit connection and runs the connect and disconnect flow
 * through GymRatsApi. On creation it fetches the status, storing the authorize URL and connected
 * flag, and starts collecting authorization codes from ArbitraryRepo. Each non-null code is saved
 * to the server, and after a successful save or disconnect the integrations are synced again. The
 * loading, connected and connecting flows carry the screen state, and errors show as snackbars.
 */
package com.brivabex.gymrats.app.domain.fitbit

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.FitbitCode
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
class FitbitConnectionViewModel @Inject constructor(
  val navigator: Navigator,
  val gymRatsApi: GymRatsApi,
  val arbitraryRepo: ArbitraryRepo,
  val appIntegrationService: AppIntegrationService,

  @ApplicationContext
  private val context: Context,
) : ViewModel() {
  var authorizeUrl: String? = null

  val loading = MutableStateFlow(true)
  val connected = MutableStateFlow(false)
  val connecting = MutableStateFlow(false)

  /**
   * Both calls launch their own coroutine in viewModelScope, so the status fetch and the code
   * collector run side by side and neither waits for the other.
   */
  init {
    fetchStatus()
    listenForCode()
  }

  private fun listenForCode() {
    viewModelScope.launch {
      arbitraryRepo.fitbitCode.collect { code ->
        if (code == null) return@collect

        this@FitbitConnectionViewModel.handleNewCode(code)
      }
    }
  }

  private fun handleNewCode(code: String) {
    loading.value = true
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        gymRatsApi.saveFitbitCode(FitbitCode(code))
      }

      // Resetting the shared code to null, whether the save worked or not, means the collector's
      // next value is null, which it skips.
      arbitraryRepo.fitbitCode.value = null

      loading.value = false
      connecting.value = false

      result.onSuccess {
        connected.value = true
        withContext(Dispatchers.IO) {
          appIntegrationService.syncIntegrations()
        }
      }.onFailure {
        connected.value = false
        navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
      }
    }
  }

  /**
   * Clears connecting only after a 500 ms delay; handleNewCode also clears it once a code has been
   * saved.
   */
  fun handleOnResume() {
    viewModelScope.launch {
      delay(500)
      connecting.value = false
    }
  }

  fun attemptConnection() {
    connecting.value = true
  }

  fun disconnect() {
    // Captured before the call so a failed disconnect puts the flag back to what it was.
    val oldValue = connected.value

    loading.value = true
    viewModelScope.launch {
      withContext(Dispatchers.IO) {
        gymRatsApi.disconnectFitbit()
      }.onSuccess {
        connected.value = false
        withContext(Dispatchers.IO) {
          appIntegrationService.syncIntegrations()
        }
      }.onFailure {
        connected.value = oldValue
        navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
      }

      // Runs only after the success or failure branch finishes, so loading stays true through the
      // integration sync.
      loading.value = false
    }

  }

  private fun fetchStatus() {
    viewModelScope.launch {
      loading.value = true
      val result = withContext(Dispatchers.IO) {
        gymRatsApi.fetchFitbitStatus()
      }

      loading.value = false

      result.onSuccess {
        // Stays null until a status fetch succeeds; a failed fetch leaves this and connected
        // unchanged.
        authorizeUrl = it.authorize_url
        connected.value = it.connected
      }.onFailure {
        navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
      }
    }
  }
}
