/*
 * Backs the screen for a finished challenge, identified by a challenge id read from the saved
 * navigation state. The challenge, rankings and membership are exposed as StateFlows built from
 * shared AppData sources bound to viewModelScope, and refresh rehydrates those same sources on the
 * IO dispatcher while the refreshing flag is raised. Navigation actions push chat, details and
 * edit routes through the Navigator. Leaving calls the API, then either reloads the challenge list
 * and pops back to the drawer, or shows the error in a snackbar.
 */
package com.brivabex.gymrats.app.domain.challenge.completed

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Membership
import com.brivabex.gymrats.app.api.model.Ranking
import com.brivabex.gymrats.app.domain.challenge.common.InviteToChallenge
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.extension.operate
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class CompletedChallengeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
    val authRepo: AuthRepo,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {

    /**
     * The id comes from the navigation arguments held in savedStateHandle, so it stays the same
     * for the whole life of this ViewModel.
     */
    private val challengeArgs = ChallengeArgs(savedStateHandle)
    internal val challengeId = challengeArgs.challengeId

    /**
     * Each flow is connected to viewModelScope when the ViewModel is built, not when the screen
     * first collects it.
     */
    val challenge: StateFlow<ResultState<Challenge>> = appData.challenge(challengeId).connect(viewModelScope)
    val rankings: StateFlow<ResultState<List<Ranking>>> = appData.challengeRankings(challengeId).connect(viewModelScope)
    val membership: StateFlow<ResultState<Membership>> = appData.challengeMembership(challengeId).connect(viewModelScope)

    val refreshing = MutableStateFlow(false)
    val loading = MutableStateFlow(false)

    /**
     * Read from the settings service on every call rather than cached here.
     */
    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    fun refresh() {
        // Set before the coroutine starts, so the UI sees the refresh at once.
        refreshing.value = true
        // The second block runs once the refresh has finished, whatever its outcome.
        viewModelScope.operate(block = {
            withContext(Dispatchers.IO) {
                appData.challenge(challengeId).hydrate()
                appData.challengeRankings(challengeId).hydrate()
                // Teams are rehydrated even though this ViewModel exposes no teams flow.
                appData.challengeTeams(challengeId).hydrate()
                appData.challengeMembership(challengeId).hydrate()
            }
        }) {
            refreshing.value = false
            // Also clears loading, so a refresh that ends while a leave is in progress resets that
            // flag early.
            loading.value = false
        }
    }

    fun gotoChat() {
        navigator.navigateTo(Route.Chat(challengeId))
    }

    fun viewAllWorkouts() {
    }

    fun gotoRankings() {
        navigator.navigateTo(Route.ChallengeDetails(challengeId))
    }

    fun editChallenge() {
        navigator.navigateTo(Route.ModifyChallenge(challengeId))
    }

    fun leaveChallenge() {
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.leaveChallenge(challengeId)
            }
            // Cleared as soon as the API call returns, before the list reload and navigation.
            loading.value = false
            if (result.isSuccess) {
                // The challenge list is hydrated before popping to the Drawer route.
                withContext(Dispatchers.IO) { appData.challengeList.hydrate() }
                navigator.pop(Route.Drawer)
            }
            result.onFailure { e ->
                navigator.snackbarHostState.showSnackbar(e.message ?: context.getString(com.brivabex.gymrats.app.R.string.errorTitle))
            }
        }
    }

    fun inviteToChallenge(context: Context) {
        // Uses only what is already cached; if nothing is cached, no invite is sent. The context
        // parameter shadows the injected application context.
        val data = appData.challenge(challengeId).cacheData
        data?.data()?.let { challenge ->
            InviteToChallenge.perform(challenge, context)
        }
    }

}
