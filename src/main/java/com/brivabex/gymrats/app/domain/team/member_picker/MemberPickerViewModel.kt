/*
 * Lists the members of a challenge so that one can be picked. If a team id came in through the
 * saved state, it lists accounts that can be added to that team; otherwise it lists existing
 * challenge members. Searches page through the API with a cursor. A search run with clear empties
 * the list and the cursor first; otherwise results are appended to members. Searches start from a
 * debounced non-empty query and from member-refresh events for this challenge, and each new search
 * cancels the previous one. Picking a member either adds it to the team, refreshes cached data and
 * pops the screen, or opens that member's profile.
 */
package com.brivabex.gymrats.app.domain.team.member_picker

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.AddMemberRequest
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class MemberPickerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gymRatsApi: GymRatsApi,
    val navigator: Navigator,
    val appData: AppData,
    private val arbitraryRepo: ArbitraryRepo,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    private val args = MemberPickerArgs(savedStateHandle)

    private val challengeId = args.challengeId
    private val teamId = args.teamId
    val members = MutableStateFlow<List<Account>>(listOf())
    val loading = MutableStateFlow(false)
    val query = MutableStateFlow("")
    /**
     * Holds the cursor from the last successful page; null means the next search starts from the
     * first page.
     */
    var nextCursor: String? = null
        private set
    private var searchJob: Job? = null

    /**
     * When true, the search uses searchChallengeAddMembers and addMember adds the account to the
     * team instead of opening a profile.
     */
    val isAdd get() = teamId != null

    init {
        // Reload the list whenever the members of this challenge are refreshed elsewhere.
        viewModelScope.launch {
            // Only events whose first value equals this challengeId start a fresh, cleared search;
            // null values are skipped.
            arbitraryRepo.refreshChallengeMembers.filterNotNull().filter { it.first == challengeId }.collect {
                this@MemberPickerViewModel.performSearch(true)
            }
        }
        observeEmpty()
    }

    private fun observeEmpty() {
        viewModelScope.launch {
            // With a 150 ms debounce, typing "abc" quickly gives one search for "abc". Clearing
            // the query to empty starts no search, so the old results stay.
            query.debounce(150).filter { it.isNotEmpty() }.collect {
                performSearch(true)
            }
        }
    }

    fun performSearch(clear: Boolean = false) {
        // Cancelling first stops a slower, earlier request from appending its page after a newer
        // one.
        searchJob?.cancel()
        loading.value = true
        if (clear) {
            members.value = listOf()
            nextCursor = null
        }
        searchJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                when (isAdd) {
                    true -> gymRatsApi.searchChallengeAddMembers(challengeId.toString(), query = query.value, cursor = nextCursor)
                    false -> gymRatsApi.searchChallengeMembers(challengeId.toString(), query = query.value, cursor = nextCursor)
                }
            }

            if (result.isSuccess) {
                val memberList = result.getOrThrow()
                // Appends rather than replaces, so calls without clear fetch the next page after
                // the current results.
                members.value = members.value.toList() + memberList.members.toList()
                nextCursor = memberList.next
            }

            // Runs after every request, including successful ones.
            processFailure(result, navigator, context)
            loading.value = false
        }
    }

    fun addMember(member: Account) {
        when (teamId != null) {
            true -> {
                // Ignores the tap while a search or an earlier add is still loading.
                if (loading.value) return
                loading.value = true

                viewModelScope.launch {
                    val result = withContext(Dispatchers.IO) {
                        gymRatsApi.addMemberToTeam(
                            teamId.toString(),
                            AddMemberRequest(
                                accountId = member.id,
                            ),
                        )
                    }

                    if (result.isSuccess) {
                        withContext(Dispatchers.IO) { appData.refreshTeam(teamId.toString()) }
                        withContext(Dispatchers.IO) { appData.refreshChallengeMembers(challengeId) }
                        // The screen pops before the teams refresh, so that refresh finishes after
                        // the user has left this screen.
                        navigator.pop()
                        withContext(Dispatchers.IO) { appData.refreshTeams() }
                    }

                    result.onFailure {
                        navigator.showSnackbar(it.message ?: "Something unexpected happened.")
                    }

                    loading.value = false
                }
            }

            false -> navigator.navigateTo(Route.Profile(member.id.toString(), challengeId))
        }
    }
}
