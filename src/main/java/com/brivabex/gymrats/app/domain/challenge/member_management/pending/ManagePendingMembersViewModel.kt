/*
 * Serves the pending join requests of one challenge to its screen, read from AppData and held as a
 * StateFlow that lives as long as viewModelScope. refresh() hydrates the same pendingRequests
 * source that requests is connected to. The refreshing flag only drives the pull-to-refresh
 * indicator, and a tap on a row hands the challenge and member ids to the review screen.
 */
package com.brivabex.gymrats.app.domain.challenge.member_management.pending

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.MemberPreview
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.extension.operate
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The requests to join one challenge that wait for an answer; a tap opens the request's review.
 */
@HiltViewModel
class ManagePendingMembersViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    private val appData: AppData,
) : ViewModel() {

    /**
     * Read from the navigation arguments this screen was opened with.
     */
    private val challengeId = ChallengeArgs(savedStateHandle).challengeId

    /**
     * Connected once, when the view model is built, and kept for its whole life.
     */
    val requests: StateFlow<ResultState<List<MemberPreview>>> =
        appData.pendingRequests(challengeId).connect(viewModelScope)

    val refreshing = MutableStateFlow(false)

    fun refresh() {
        // Set before the work is launched, so the indicator shows from the moment of the pull.
        refreshing.value = true
        // The hydrate call runs on the IO dispatcher, and the trailing block resets refreshing
        // once operate has finished.
        viewModelScope.operate(350, {
            withContext(Dispatchers.IO) {
                appData.pendingRequests(challengeId).hydrate()
            }
        }) {
            refreshing.value = false
        }
    }

    fun onRequestTapped(memberPreview: MemberPreview) {
        // The route carries ids as text, so the member's id is converted to a string.
        navigator.navigateTo(Route.ReviewMembershipRequest(challengeId, memberPreview.id.toString()))
    }
}
