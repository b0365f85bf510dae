/*
 * Backs a screen that previews the challenges for a code read from saved navigation arguments, and
 * lets the user join with that code. On creation it clears the stored deep link code. The
 * challenge list comes from appData as a StateFlow bound to viewModelScope. join sets submitting,
 * calls the API on the IO dispatcher, then on success refreshes the challenge list before popping
 * to the drawer route.
 */
package com.brivabex.gymrats.app.domain.challenge.preview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.DeepLinkRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ChallengePreviewViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  val navigator: Navigator,
  private val appData: AppData,
  private val gymRatsApi: GymRatsApi,
  private val deepLinkRepo: DeepLinkRepo,
  private val accountSettingsService: AccountSettingsService,
) : ViewModel() {
  private val args = ChallengePreviewArgs(savedStateHandle)
  val code = args.code
  val challenges: StateFlow<ResultState<List<Challenge>>> = appData.challengePreview(code)
    .connect(viewModelScope)
  /**
   * True while a join request is in flight; it is reset before the result is checked, so it also
   * clears on failure.
   */
  val submitting = MutableStateFlow(false)

  init {
    // Clear the pending deep link code.
    viewModelScope.launch {
      deepLinkRepo.setCode(null)
    }
  }

  fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

  fun join() {
    submitting.value = true
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        gymRatsApi.joinChallenge(code)
      }
      submitting.value = false
      // Navigation happens only when the call succeeded with a non-null value; otherwise the user
      // stays on this screen.
      result.getOrNull()?.also {
        if (result.isSuccess) {
          withContext(Dispatchers.IO) {
            // hydrate completes before the pop, so the drawer route is reached only after the list
            // refresh finishes.
            appData.challengeList.hydrate()
          }
          navigator.pop(Route.Drawer)
        }
      }
    }
  }
}
