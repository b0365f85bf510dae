/*
 * Backs the club details screen by keeping one club's data, its admins and a paged member list as
 * state flows that the screen collects. The club id comes from the navigation arguments. The
 * challenge and admins flows are connected to AppData at construction, while member pages load
 * through a sequential dispatcher, starting in init. The navigation helpers push routes built with
 * the same id. Leaving sends a request off the main thread, then reloads the challenges and pops
 * back to the drawer.
 */
package com.brivabex.gymrats.app.domain.club.details

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A club's details: its admins, the first page of its members with their total, and leaving it.
 */
@HiltViewModel
class ClubDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    private val arbitraryRepo: ArbitraryRepo,
    val gymRatsApi: GymRatsApi,
    val authRepo: AuthRepo,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * Reads the route arguments saved for this destination; every flow and route below uses the
     * resulting challengeId.
     */
    private val challengeArgs = ChallengeArgs(savedStateHandle)
    internal val challengeId = challengeArgs.challengeId

    val challenge: StateFlow<ResultState<Challenge>> =
        appData.challenge(challengeId).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    /**
     * The members read with their roles, cut down to the admins; the first one is shown as host.
     */
    val admins: StateFlow<ResultState<List<Account>>> = appData.challengeMembers(challengeId)
        .connect(viewModelScope)
        .map { state ->
            when (state) {
                is ResultState.Success -> ResultState.Success(state.data.filter { it.role == Challenge.MemberRole.ADMIN })
                else -> state
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ResultState.Loading())

    // Paging state of the member list, kept by fetchMembersOperation.
    val members = MutableStateFlow<ResultState<List<Account>>>(ResultState.Loading())
    val memberCount = MutableStateFlow<ResultState<Int>>(ResultState.Loading())
    /**
     * Cursor for the next member page. fetchMembersResult passes it to the search call, and null
     * asks for the first page.
     */
    internal var next: String? = null
    internal var firstRun = true

    val loading = MutableStateFlow(false)

    /**
     * Page loads run one after another, so a page is never fetched twice with the same cursor.
     */
    private val membersDispatcher = SequentialDispatcher(viewModelScope)

    /**
     * Members start loading as soon as the view model is created, before the screen asks for
     * anything.
     */
    init {
        loadMembers()
    }

    /**
     * Starts the member list again from its first page.
     */
    fun loadMembers() {
        membersDispatcher.dispatch { fetchMembersOperation(true) }
    }

    fun gotoMember(account: Account) {
        navigator.navigateTo(Route.Profile(account.id.toString(), challengeId))
    }

    /**
     * Only navigates to the notification settings screen; nothing is changed here.
     */
    fun toggleNotifications() {
        navigator.navigateTo(Route.ChallengeNotificationSettings(challengeId))
    }

    fun voteForRules() {
        navigator.navigateTo(Route.Rules(challengeId))
    }

    /**
     * On success the challenge list is reloaded before going back to the drawer, so the club is
     * gone from it.
     */
    fun leaveChallenge() {
        // Set before the coroutine is launched, so the flag is already true when leaveChallenge
        // returns.
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { leaveChallengeRequest() }
            // Cleared as soon as the request returns, so the reload below runs with loading
            // already false.
            loading.value = false
            result.onSuccess {
                withContext(Dispatchers.IO) { reloadChallenges() }
                navigator.pop(Route.Drawer)
            }
            result.onFailure {
                // Falls back to the generic error title when the exception carries no message.
                navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
            }
        }
    }
}
