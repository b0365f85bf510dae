/*
 * Drives a screen for one challenge, whose id comes from the navigation arguments. It exposes the
 * challenge, its members, teams and the current user's membership as flows tied to the view
 * model's scope, plus loading and refreshing flags for the UI. User actions either navigate to a
 * route for the same challenge or call the API. Leaving the challenge reloads the challenge list
 * before popping back to the drawer.
 */
package com.brivabex.gymrats.app.domain.challenge.upcoming

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.domain.challenge.common.InviteToChallenge
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.extension.operate
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class UpcomingChallengeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
    val authRepo: AuthRepo,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {

    private val challengeArgs = ChallengeArgs(savedStateHandle)

    private val challengeId = challengeArgs.challengeId
    private val dataStoreManager = DataStoreManager(context)

    /**
     * Each source is connected to viewModelScope, so its lifetime follows this view model.
     */
    val challenge = appData.challenge(challengeId)
        .connect(viewModelScope)

    val members = appData.challengeMembers(challengeId)
        .connect(viewModelScope)

    val teams = appData.challengeTeams(challengeId)
        .connect(viewModelScope)

    val membership = appData.challengeMembership(challengeId)
        .connect(viewModelScope)

    val refreshing = MutableStateFlow(false)

    val loading = MutableStateFlow(false)

    init {
        // Set before the collector starts, so the UI shows loading until the challenge flow emits
        // its first state.
        loading.value = true
        viewModelScope.launch {
            // Only the challenge state drives this flag; members, teams and membership can still
            // be loading when it turns false.
            challenge.collectLatest {
                loading.value = it is ResultState.Loading
            }
        }

        // Launched separately so this call does not wait on the collector above, which runs for
        // the whole life of the scope.
        viewModelScope.launch {
            dataStoreManager.witness(challengeId.toInt())
        }
    }

    fun distanceUnit(): DistanceUnit {
        return accountSettingsService.distanceUnit
    }

    fun refresh() {
        refreshing.value = true
        viewModelScope.operate(
            block = {
                withContext(Dispatchers.IO) {
                    // The four sources are re-hydrated one after another on the IO dispatcher, in
                    // this order.
                    appData.challenge(challengeId).hydrate()
                    appData.challengeMembers(challengeId).hydrate()
                    appData.challengeTeams(challengeId).hydrate()
                    appData.challengeMembership(challengeId).hydrate()
                }
            },
            onCompletion = {
                refreshing.value = false
                loading.value = false
            }
        )
    }

    fun newTeam() {
        // A null team id asks the ModifyTeam route for a new team rather than an existing one.
        navigator.navigateTo(Route.ModifyTeam(challengeId, null))
    }

    fun gotoScoringRules() {
        navigator.navigateTo(Route.Rules(challengeId))
    }

    fun gotoChat() {
        navigator.navigateTo(Route.Chat(challengeId))
    }

    fun editChallenge() {
        navigator.navigateTo(Route.ModifyChallenge(challengeId))
    }

    fun gotoTeam(teamId: String) {
        navigator.navigateTo(Route.TeamDetails(challengeId, teamId))
    }

    fun leaveChallenge() {
        // The flag goes back to false as soon as the API call returns, before the success or
        // failure branch runs.
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.leaveChallenge(challengeId)
            }
            loading.value = false
            result.onSuccess {
                // The challenge list is hydrated before popping to the drawer, so the pop waits
                // until that reload finishes.
                withContext(Dispatchers.IO) {
                    appData.challengeList.hydrate()
                }
                navigator.pop(Route.Drawer)
            }
            result.onFailure {
                navigator.snackbarHostState.showSnackbar(
                    it.message ?: context.getString(R.string.errorTitle)
                )
            }
        }
    }

    /**
     * Uses only cached challenge data, so nothing happens if nothing is cached. The context
     * parameter shadows the injected application context here.
     */
    fun inviteToChallenge(context: Context) {
        appData.challenge(challengeId)
            .cacheData
            ?.data()
            ?.let {
                InviteToChallenge.perform(it, context)
            }
    }
}
