/*
 * Backs the periodic rankings screen. It reads the challenge id and starting period from the
 * navigation arguments. It loads rankings for that challenge and period from the API when created,
 * and again whenever the period changes. It exposes the loading flag, the selected period and the
 * rankings as mutable flows. The challenge itself comes from AppData's cache-else-network
 * connection, tied to the view model scope.
 */
package com.brivabex.gymrats.app.domain.club.periodic_rankings

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Ranking
import com.brivabex.gymrats.app.api.model.TimePeriod
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountSettingsService

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class PeriodicRankingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    appData: AppData,
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService
) : ViewModel() {
    private val challengeArgs = PeriodicRankingsArg(savedStateHandle)

    private val challengeId = challengeArgs.challengeId
    private val period = challengeArgs.timePeriod
    /**
     * The argument is uppercased and must then equal a TimePeriod constant name, otherwise valueOf
     * throws IllegalArgumentException while the view model is built.
     */
    private val initialTimePeriod = TimePeriod.valueOf(period.uppercase())

    val loading = MutableStateFlow(false)
    val timePeriod = MutableStateFlow(initialTimePeriod)
    val rankings = MutableStateFlow(listOf<Ranking>())

    val challenge: StateFlow<ResultState<Challenge>> =
        appData.challenge(challengeId).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    init {
        fetch()
    }

    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    fun gotoProfile(account: Account) {
        navigator.navigateTo(Route.Profile(account.id.toString(), challengeId))
    }

    /**
     * The flow has to be updated before fetch, because fetch reads timePeriod.value when it builds
     * its request.
     */
    fun changeTimePeriod(timePeriod: TimePeriod) {
        this.timePeriod.value = timePeriod
        fetch()
    }

    private fun fetch() {
        viewModelScope.launch {
            loading.value = true
            // The API call runs on the IO dispatcher, and the launching coroutine sets loading on
            // either side of it.
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.periodicRankings(challengeId, timePeriod.value, null)
            }
            loading.value = false
            // Only a success replaces rankings. On failure the previous list stays, and the result
            // goes to processFailure with the navigator and context.
            if (result.isSuccess) rankings.value = result.getOrThrow()
            processFailure(result, navigator, context)
        }
    }
}
