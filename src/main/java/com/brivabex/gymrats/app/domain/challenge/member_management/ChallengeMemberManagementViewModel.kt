/*
 * Drives the member management screen for one challenge, whose id is read once from the saved
 * state. Members load a page at a time through a cursor. Each page is merged into the list built
 * so far, with duplicate ids dropped, and published as a ResultState. A refresh event for this
 * challenge clears the list and cursor and starts again from the first page. Pending join requests
 * come from AppData as a StateFlow. The remaining methods only navigate to other routes for this
 * same challenge or member.
 */
package com.brivabex.gymrats.app.domain.challenge.member_management

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.MemberPreview
import com.brivabex.gymrats.app.api.model.ProAttribution
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The places the member management screen leads to.
 */
enum class ChallengeRoute {
    JoinRequests,
    BlockedAccounts,
}

/**
 * All fields below are changed from coroutines on viewModelScope, which runs on the main thread,
 * so the paging state has a single writer.
 */
@HiltViewModel
class ChallengeMemberManagementViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val appData: AppData,
    private val arbitraryRepo: ArbitraryRepo,
    val authRepo: AuthRepo,
) : ViewModel() {

    /**
     * The challenge id is fixed for the life of this model.
     */
    private val args = MemberManagementArgs(savedStateHandle)
    private val challengeId = args.challengeId

    /**
     * The members loaded so far, page after page.
     */
    val members = MutableStateFlow<ResultState<List<Account>>>(ResultState.Loading())

    /**
     * Connected to viewModelScope, so its upstream lives only as long as this model does.
     */
    val pendingRequests: StateFlow<ResultState<List<MemberPreview>>> =
        appData.pendingRequests(challengeId).connect(viewModelScope)

    /**
     * loaded is every member fetched so far. cursor is the token for the next page, where null
     * asks for the first page. lastPage is set once a page has no next token. fetching is true
     * while a request is in flight.
     */
    private var loaded = listOf<Account>()
    private var cursor: String? = null
    private var lastPage = false
    private var fetching = false

    init {
        // The first page is requested as soon as the model is created.
        fetchMembers()
        viewModelScope.launch {
            // An accepted, ignored or blocked request changes who is a member.
            arbitraryRepo.refreshChallengeMembers.filterNotNull().filter { it.first == challengeId }.collect {
                loaded = listOf()
                cursor = null
                lastPage = false
                members.value = ResultState.Loading()
                // This call returns at once if fetching is still true from an earlier page.
                fetchMembers()
            }
        }
    }

    /**
     * Loads the next page of members; does nothing while a page is loading or after the last one.
     */
    fun fetchMembers() {
        // Returning here makes extra calls harmless, for example from a list that asks for more on
        // every scroll.
        if (fetching || lastPage) return
        // The flag is set before launch, so a second call in the same frame is already refused.
        fetching = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // query is null, so the whole member list is paged. cursor is null on the first
                // call.
                gymRatsApi.searchChallengeMembers(challengeId, query = null, cursor = cursor)
            }
            result.onSuccess { page ->
                loaded = (loaded + page.members).distinctBy { it.id }
                cursor = page.next
                // A page without a next token ends paging until the next refresh.
                lastPage = page.next == null
                // Each success publishes the whole merged list, not just the new page.
                members.value = ResultState.Success(loaded)
            }
            result.onFailure {
                // Only a failed first page replaces the list; a later one keeps what is shown.
                if (loaded.isEmpty()) members.value = ResultState.Failure(it)
            }
            // Cleared after either outcome, so a failed page can be fetched again.
            fetching = false
        }
    }

    fun navigate(route: ChallengeRoute) {
        // The when covers both enum values, and both routes carry this challenge's id.
        when (route) {
            ChallengeRoute.JoinRequests -> navigator.navigateTo(Route.ManagePendingMembers(challengeId))
            ChallengeRoute.BlockedAccounts -> navigator.navigateTo(Route.ManageBannedChallengeMembers(challengeId))
        }
    }

    fun selectMember(account: Account) {
        // The profile route takes the account id as a string, together with the challenge id.
        navigator.navigateTo(Route.Profile(account.id.toString(), challengeId))
    }

    /**
     * Group moderators come with Pro, so the row leads to the paywall.
     */
    fun addGroupMods() {
        // The paywall is told that it was opened from group moderators.
        navigator.navigateTo(Route.Paywall(ProAttribution.GroupMods))
    }
}
