/*
 * Backs the outgoing membership requests screen by exposing the request list as state bound to the
 * view model's scope and deleting a request on demand. A removal calls the API off the main thread
 * and refreshes the shared list only on success. It shows any error message in a snackbar and uses
 * the loading flag to run one removal at a time.
 */
package com.brivabex.gymrats.app.domain.challenge.membership_requests.outgoing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class OutgoingMembershipRequestsViewModel @Inject constructor(
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
) : ViewModel() {

    val membershipRequests: StateFlow<ResultState<List<Challenge>>> =
        appData.membershipRequests().connect(viewModelScope)
    val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun remove(challenge: Challenge) {
        // A call made while another removal is in flight is dropped, not queued.
        if (!loading.value) {
            loading.value = true
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    gymRatsApi.deletePendingMembershipRequest(challenge.id.toString())
                }
                if (result.isSuccess) {
                    withContext(Dispatchers.IO) {
                        appData.membershipRequests().hydrate()
                    }
                }
                // On failure the exception message is shown, or an empty string if it has none.
                result.exceptionOrNull()?.let { e ->
                    navigator.snackbarHostState.showSnackbar(message = e.message.orEmpty())
                }
                loading.value = false
            }
        }
    }
}
