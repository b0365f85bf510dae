/*
 * Loads a challenge's member rankings and exposes them to the UI as state flows, along with a
 * loading flag and the active scoring mode. The challenge id and optional period come from saved
 * navigation arguments, and the starting scoring mode comes from cached challenge data. Each fetch
 * runs at start-up and on every scoring change, cancels the previous one, and calls the rankings
 * API on the IO dispatcher.
 */
package com.brivabex.gymrats.app.domain.rankings.member

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Ranking
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.domain.club.ui.Shortcut
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountSettingsService

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class MemberRankingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    appData: AppData,
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService
) : ViewModel() {
    private val challengeArgs = ChallengeArgs(savedStateHandle)
    private val challengeId = challengeArgs.challengeId
    /**
     * The period to rank over; none ("null" in the route) ranks over all time.
     */
    private val shortcut = Shortcut.entries.firstOrNull { it.name == savedStateHandle.get<String>("shortcut") }
    val loading = MutableStateFlow(false)
    /**
     * Null when the challenge isn't cached yet; fetch then returns early, and nothing loads until
     * changeScoreBy supplies a mode.
     */
    val scoreBy = MutableStateFlow(appData.challenge(challengeId).cacheData?.data()?.score_by)
    val rankings = MutableStateFlow(emptyList<Ranking>())
    private var fetchJob: Job? = null

    fun distanceUnit(): DistanceUnit {
        return accountSettingsService.distanceUnit
    }

    val challenge = appData.challenge(challengeId)
        .connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    fun gotoProfile(account: Account) {
        navigator.navigateTo(Route.Profile(account.id.toString(), challengeId))
    }

    /**
     * Placed after the fields that fetch reads, so they are initialized before it runs.
     */
    init {
        fetch()
    }

    fun changeScoreBy(scoreBy: Challenge.ScoreBy) {
        this.scoreBy.value = scoreBy
        fetch()
    }

    private fun fetch() {
        // Cancelling stops a slower earlier request from overwriting rankings for a newer scoring
        // mode.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            val value = scoreBy.value ?: return@launch
            loading.value = true
            val range = shortcut?.dateRange()
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.rankings(challengeId, value, range?.first, range?.second)
            }
            loading.value = false
            // On failure the previous list stays in place; the result is passed to processFailure
            // either way.
            if (result.isSuccess) {
                rankings.value = result.getOrThrow()
            }
            processFailure(result, navigator, context)
        }
    }
}
