/*
 * Backs a screen that reviews one account's pending request to join a challenge. It reads both ids
 * from the navigation arguments and exposes the member preview and the challenge as state flows.
 * It offers four actions: accept, ignore, block and ban. Each action sets the shared loading flag,
 * calls the API on the IO dispatcher and, on success, rehydrates notifications and pending
 * requests before popping the screen. A failure shows its message in a snackbar instead. Because
 * all four actions share the flag, a call made while another is running returns at once.
 */
package com.brivabex.gymrats.app.domain.challenge.membership_requests.review

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.MemberPreview
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.ArbitraryRepo

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ReviewMembershipRequestViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    val arbitraryRepo: ArbitraryRepo,
    val gymRatsApi: GymRatsApi,
) : ViewModel() {

    private val args = ReviewMembershipRequestArgs(savedStateHandle)

    private val challengeId: String = args.challengeId
    /**
     * The account id is kept as memberId and passed to every API call, including blockAccount,
     * which takes no challenge id.
     */
    private val memberId: String = args.accountId

    /**
     * Uses connect's default fetch strategy, unlike challenge below, which names
     * CACHE_ELSE_NETWORK.
     */
    val memberPreview: StateFlow<ResultState<MemberPreview>> =
        appData.memberPreview(challengeId, memberId).connect(viewModelScope)

    val challenge: StateFlow<ResultState<Challenge>> =
        appData.challenge(challengeId).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    /**
     * The check-and-set happens before launch, and the reset happens after withContext returns to
     * viewModelScope's main dispatcher. So the flag is only touched on the main thread.
     */
    val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun accept() {
        // A second tap while a request is in flight returns without launching another request.
        if (loading.value) return
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.acceptMemberRequest(challengeId, memberId)
            }

            // On failure nothing is refreshed and the screen stays open, so the user can try
            // again.
            if (result.isSuccess) {
                withContext(Dispatchers.IO) {
                    // Both caches finish rehydrating before pop runs, because pop waits for this
                    // IO block to return.
                    appData.accountNotifications().hydrate()
                    appData.pendingRequests(challengeId).hydrate()
                }
                // A fresh random token signals that the challenge's member list should reload.
                arbitraryRepo.refreshChallengeMembers.value =
                    Pair(challengeId, Random.nextInt(1, 9999999).toString())
                navigator.pop()
            }

            // exceptionOrNull is null on success, so this only fires on failure. An exception with
            // no message gives an empty snackbar.
            result.exceptionOrNull()?.let {
                navigator.snackbarHostState.showSnackbar(message = it.message ?: "")
            }

            // The flag is reset on failure too, so the actions work again. showSnackbar suspends
            // until the snackbar is dismissed, so the flag stays set while the message is visible.
            loading.value = false
        }
    }

    /**
     * Same flow as accept, but it calls ignoreMemberRequest.
     */
    fun ignore() {
        if (loading.value) return
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.ignoreMemberRequest(challengeId, memberId)
            }

            if (result.isSuccess) {
                withContext(Dispatchers.IO) {
                    appData.accountNotifications().hydrate()
                    appData.pendingRequests(challengeId).hydrate()
                }
                // Random.nextInt(1, 9999999) returns a value from 1 to 9999998, for example
                // Pair(challengeId, "48213"). The new string usually makes the pair differ from
                // the value it replaces.
                arbitraryRepo.refreshChallengeMembers.value =
                    Pair(challengeId, Random.nextInt(1, 9999999).toString())
                navigator.pop()
            }

            result.exceptionOrNull()?.let {
                navigator.snackbarHostState.showSnackbar(message = it.message ?: "")
            }

            loading.value = false
        }
    }

    /**
     * Blocks the account as a whole rather than answering a challenge-scoped request. It still
     * refreshes this challenge's pending requests and member token.
     */
    fun block() {
        if (loading.value) return
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.blockAccount(memberId)
            }

            if (result.isSuccess) {
                withContext(Dispatchers.IO) {
                    appData.accountNotifications().hydrate()
                    appData.pendingRequests(challengeId).hydrate()
                }
                arbitraryRepo.refreshChallengeMembers.value =
                    Pair(challengeId, Random.nextInt(1, 9999999).toString())
                navigator.pop()
            }

            result.exceptionOrNull()?.let {
                navigator.snackbarHostState.showSnackbar(message = it.message ?: "")
            }

            loading.value = false
        }
    }

    fun ban() {
        if (loading.value) return
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // banMember is scoped to this challenge, unlike blockAccount above.
                gymRatsApi.banMember(challengeId, memberId)
            }

            if (result.isSuccess) {
                withContext(Dispatchers.IO) {
                    // The member-list token is not changed: a banned requester was never a member.
                    appData.accountNotifications().hydrate()
                    appData.pendingRequests(challengeId).hydrate()
                }
                navigator.pop()
            }

            result.exceptionOrNull()?.let {
                navigator.snackbarHostState.showSnackbar(message = it.message ?: "")
            }

            loading.value = false
        }
    }
}
