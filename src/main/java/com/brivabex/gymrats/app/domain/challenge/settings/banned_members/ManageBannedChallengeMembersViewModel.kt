/*
 * Backs the banned-members screen: it exposes a challenge's banned members as a state flow,
 * refreshes that list on demand and unbans a member through the API. The challenge id comes from
 * saved navigation state and keys every appData lookup. Both actions run their API or hydrate work
 * on the IO dispatcher, then reset their flag in viewModelScope. A successful unban hydrates the
 * same banned-members source that the exposed flow is connected to.
 */
package com.brivabex.gymrats.app.domain.challenge.settings.banned_members

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.MemberPreview
import com.brivabex.gymrats.app.domain.challenge.settings.ChallengeSettingsArgs
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ManageBannedChallengeMembersViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
) : ViewModel() {

    private val args = ChallengeSettingsArgs(savedStateHandle)
    private val challengeId = args.challengeId

    val refreshing = MutableStateFlow(false)
    val loading = MutableStateFlow(false)
    /**
     * Connected once at construction and tied to viewModelScope; refresh and unban hydrate this
     * same appData source rather than replacing the flow.
     */
    val bannedMembers: StateFlow<ResultState<List<MemberPreview>>> =
        appData.bannedChallengeMembers(challengeId).connect(viewModelScope)

    fun refresh() {
        // There is no in-flight guard here, so overlapping refreshes each launch a hydrate, and
        // the first one to finish clears refreshing.
        refreshing.value = true

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                appData.bannedChallengeMembers(challengeId).hydrate()
            }

            refreshing.value = false
        }
    }

    fun unban(memberPreview: MemberPreview) {
        // Ignores further unban calls while one is pending, so a double tap sends only one
        // request.
        if (loading.value) return

        loading.value = true

        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                return@withContext gymRatsApi.unbanMember(
                    challengeId = challengeId,
                    memberId = memberPreview.id.toString()
                )
            }

            if (result.isSuccess) {
                result.getOrThrow()

                withContext(Dispatchers.IO) {
                    appData.bannedChallengeMembers(challengeId).hydrate()
                }
            }
            // On failure, shows a snackbar with the exception message, or empty text if there is
            // none, and the list is not hydrated.
            result.exceptionOrNull()?.let {
                navigator.snackbarHostState.showSnackbar(it.message ?: "")
            }

            // Cleared only after the hydrate or snackbar call returns, so the guard above stays
            // closed until then.
            loading.value = false
        }
    }
}
