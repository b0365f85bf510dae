/*
 * Connects five AppData sources for the team and its challenge to viewModelScope and exposes them
 * as state flows; the challenge is read cache first. refresh() reloads the team and its stats
 * while refreshing is true. Joining, leaving and removing each send a request while loading is
 * true, refill AppData on success and report every result through processFailure. editTeam and
 * gotoProfile only navigate.
 */
package com.brivabex.gymrats.app.domain.team.details

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Membership
import com.brivabex.gymrats.app.api.model.Ranking
import com.brivabex.gymrats.app.api.model.Team
import com.brivabex.gymrats.app.api.model.TeamStats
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One team of a challenge: its details, stats and members, and joining, leaving, editing and
 * removing it.
 */
@HiltViewModel
class TeamDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gymRatsApi: GymRatsApi,
    private val appData: AppData,
    val navigator: Navigator,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService
) : ViewModel() {
    /**
     * Args are read once, at construction; a missing id throws here and the view model is never
     * created.
     */
    private val args = TeamDetailsArgs(savedStateHandle)
    private val challengeId = args.challengeId
    private val teamId = args.teamId

    /**
     * Only the challenge names a fetch strategy; the other four use connect's default.
     */
    val team: StateFlow<ResultState<Team>> = appData.team(teamId).connect(viewModelScope)
    val stats: StateFlow<ResultState<TeamStats>> = appData.teamStats(teamId).connect(viewModelScope)
    val members: StateFlow<ResultState<List<Ranking>>> = appData.teamMembers(teamId).connect(viewModelScope)
    val challenge: StateFlow<ResultState<Challenge>> =
        appData.challenge(challengeId).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)
    val challengeMembership: StateFlow<ResultState<Membership>> =
        appData.challengeMembership(challengeId).connect(viewModelScope)

    /**
     * loading guards the three team requests; refreshing belongs to refresh() alone and does not
     * block them.
     */
    val loading = MutableStateFlow(false)
    val refreshing = MutableStateFlow(false)

    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    fun refresh() {
        refreshing.value = true
        viewModelScope.launch {
            // The team reloads first, then the stats, one after the other on IO; refreshing clears
            // only after both finish.
            withContext(Dispatchers.IO) {
                appData.refreshTeam(teamId)
                appData.teamStats(teamId).hydrate()
            }
            refreshing.value = false
        }
    }

    fun joinTeam() {
        changeTeam { gymRatsApi.joinTeam(teamId) }
    }

    fun leaveTeam() {
        changeTeam { gymRatsApi.leaveTeam(teamId) }
    }

    fun editTeam() {
        navigator.navigateTo(Route.ModifyTeam(challengeId, teamId))
    }

    /**
     * On success the challenge's team list is reloaded and the screen is left.
     */
    fun removeTeam() {
        // While any team request is running, a second call is ignored.
        if (loading.value) return
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { gymRatsApi.deleteTeam(teamId) }
            if (result.isSuccess) {
                // The team list reloads before the pop, so loading stays true until both the
                // delete and this reload are done.
                withContext(Dispatchers.IO) { appData.challengeTeams(challengeId).hydrate() }
                navigator.pop()
            }
            loading.value = false
            processFailure(result, navigator, context)
        }
    }

    fun gotoProfile(account: Account) {
        // The account id is turned into a string for the route, which also carries this team's
        // challenge.
        navigator.navigateTo(Route.Profile(account.id.toString(), challengeId))
    }

    /**
     * Joining and leaving answer with the team as it now stands; the team, its members and stats
     * and the challenge's team list are then reloaded.
     */
    private fun changeTeam(request: suspend () -> Result<Team>) {
        // Shares the loading flag with removeTeam, so only one team request runs at a time.
        if (loading.value) return
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { request() }
            if (result.isSuccess) {
                // The returned team is handed to appData.team(teamId) right away, before the
                // reloads start.
                appData.team(teamId).supplyWaterToThoseWhoThirst(result.getOrThrow())
                // These three reloads run one after another on IO; loading stays true through all
                // of them.
                withContext(Dispatchers.IO) {
                    appData.teamMembers(teamId).hydrate()
                    appData.teamStats(teamId).hydrate()
                    appData.challengeTeams(challengeId).hydrate()
                }
            }
            loading.value = false
            // Runs for success and failure alike, after loading is cleared.
            processFailure(result, navigator, context)
        }
    }
}
