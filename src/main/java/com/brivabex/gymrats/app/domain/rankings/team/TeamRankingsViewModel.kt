/*
 * Loads the team rankings of one challenge for a chosen score option, and lets the user switch the
 * option or open a team. On creation it takes the option from the cached challenge. When nothing
 * is cached, it first reads the challenge without connecting, then fetches. Each change of option
 * fetches again and cancels any fetch still running, so only the latest option's rankings are
 * written. loading, scoreBy and rankings are the state the screen observes.
 */
package com.brivabex.gymrats.app.domain.rankings.team

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Team
import com.brivabex.gymrats.app.api.model.TeamRanking
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.fetcher.AppData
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

/**
 * The teams of one challenge ranked by a score option, which starts as the challenge's own.
 */
@HiltViewModel
class TeamRankingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val appData: AppData,
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService
) : ViewModel() {
    private val challengeArgs = ChallengeArgs(savedStateHandle)
    private val challengeId = challengeArgs.challengeId
    val loading = MutableStateFlow(false)
    /**
     * Seeded from the cached challenge; when nothing is cached, init reads the challenge first.
     */
    val scoreBy = MutableStateFlow(appData.challenge(challengeId).cacheData?.data()?.score_by)
    val rankings = MutableStateFlow(emptyList<TeamRanking>())
    /**
     * Holds the fetch in flight so the next one can cancel it. A cancelled fetch stops at its IO
     * call and writes neither rankings nor loading.
     */
    private var fetchJob: Job? = null

    fun distanceUnit(): DistanceUnit {
        return accountSettingsService.distanceUnit
    }

    fun gotoTeam(team: Team) {
        navigator.navigateTo(Route.TeamDetails(challengeId, team.id.toString()))
    }

    init {
        viewModelScope.launch {
            // If this read also fails, scoreBy stays null and the rankings are requested with a
            // null score option.
            if (scoreBy.value == null) {
                scoreBy.value = appData.challenge(challengeId).fetchNoConnect().data()?.score_by
            }
            fetch()
        }
    }

    fun changeScoreBy(scoreBy: Challenge.ScoreBy) {
        this.scoreBy.value = scoreBy
        fetch()
    }

    private fun fetch() {
        // Example: switching from one option to another before the first request returns drops the
        // first result, so it can never overwrite the second.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            loading.value = true
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.teamRankings(challengeId, scoreBy.value)
            }
            // Cleared before the result is checked, so loading ends as false on success and on
            // failure alike.
            loading.value = false
            // On failure the previous rankings stay shown.
            if (result.isSuccess) {
                rankings.value = result.getOrThrow()
            }
            processFailure(result, navigator, context)
        }
    }
}
