/*
 * Backs the challenge details screen. It reads the challenge id once from the saved navigation
 * state and connects six `AppData` sources for that id to `viewModelScope`, exposing each as a
 * `StateFlow` of `ResultState`. The challenge itself is loaded from cache first and from the
 * network otherwise; the other five use `connect`'s default strategy. Every navigation method
 * passes the same challenge id to its route, so team, profile and ranking screens stay scoped to
 * this challenge.
 */
package com.brivabex.gymrats.app.domain.challenge.details

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.GroupStats
import com.brivabex.gymrats.app.api.model.Membership
import com.brivabex.gymrats.app.api.model.Team
import com.brivabex.gymrats.app.api.model.TopRankings
import com.brivabex.gymrats.app.domain.challenge.common.InviteToChallenge
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ChallengeDetailsViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  val navigator: Navigator,
  val appData: AppData,
  val gymRatsApi: GymRatsApi,
  val authRepo: AuthRepo,
  val arbitraryRepo: ArbitraryRepo,
  private val accountSettingsService: AccountSettingsService,
) : ViewModel()
{
	/**
	 * The id is taken once at construction, and every flow and route below depends on it.
	 */
	private val challengeArgs = ChallengeArgs( savedStateHandle )
	private val challengeId = challengeArgs.challengeId

	/**
	 * This is the only flow given an explicit strategy, `CACHE_ELSE_NETWORK`; the others use the
	 * default of `connect`.
	 */
	val challenge: StateFlow<ResultState<Challenge>> = appData.challenge( challengeId ).connect( viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK )
	val topRankings: StateFlow<ResultState<TopRankings>> = appData.challengeTopRankings( challengeId ).connect( viewModelScope )
	val groupStats: StateFlow<ResultState<GroupStats>> = appData.challengeGroupStats( challengeId ).connect( viewModelScope )
	val members: StateFlow<ResultState<List<Account>>> = appData.challengeMembers( challengeId ).connect( viewModelScope )
	val teams: StateFlow<ResultState<List<Team>>> = appData.challengeTeams( challengeId ).connect( viewModelScope )
	val membership: StateFlow<ResultState<Membership>> = appData.challengeMembership( challengeId ).connect( viewModelScope )


	fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

	fun inviteToChallenge( context: Context )
	{
		// Reads the cached challenge directly rather than the flow. If there is no cache entry or
		// it holds no data, the invite silently does nothing.
		val challenge = appData.challenge( challengeId ).cacheData?.data() ?: return
		InviteToChallenge.perform( challenge, context )
	}

	fun gotoTeam( team: Team )
	{
		// The team id is turned into a string because the route takes string ids.
		navigator.navigateTo( Route.TeamDetails( challengeId, team.id.toString() ) )
	}

	fun newTeam()
	{
		// Unlike `gotoTeam`, no team id is passed to `ModifyTeam` here.
		navigator.navigateTo( Route.ModifyTeam( challengeId, null ) )
	}

	fun gotoProfile( account: Account )
	{
		// `Profile` takes the account id first and the challenge id second, the reverse of the
		// order used by `TeamDetails`.
		navigator.navigateTo( Route.Profile( account.id.toString(), challengeId ) )
	}

	fun gotoTeamRankings()
	{
		navigator.navigateTo( Route.TeamRankings( challengeId ) )
	}

	fun gotoMemberRankings()
	{
		navigator.navigateTo( Route.MemberRankings( challengeId ) )
	}
}
