/*
 * Backs the group-limit screen. It exposes the user's challenges and pending membership requests
 * from AppData, sends the user to the paywall, and lets them leave a challenge or withdraw a
 * request. Each leave action sets the shared loading flag around an API call on the IO dispatcher.
 * On success it refreshes the matching AppData list, then passes the result to processFailure.
 */
package com.brivabex.gymrats.app.domain.pro.group_limit

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.ProAttribution
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class GroupLimitViewModel @Inject constructor(
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
    @ApplicationContext private val context: Context
) : ViewModel() {

    val challenges = appData.challengeList.connect(viewModelScope)

    val pendingChallenges = appData.membershipRequests().connect(viewModelScope)

    /**
     * Both leave actions share this flag, so it goes false as soon as either call finishes, even
     * if the other is still running.
     */
    val loading = MutableStateFlow(false);

    fun getPro() {
        navigator.navigateTo(Route.Paywall(
            ProAttribution.GroupLimit
        ))
    }

    fun leaveChallenge(challengeId: String) {
        loading.value = true;
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.leaveChallenge(challengeId)
            }
            // This is cleared before the refresh below, so the hydrate runs after loading is
            // already false.
            loading.value = false;
            if (result.isSuccess) {
                withContext(Dispatchers.IO) {
                    appData.challengeList.hydrate();
                }
            }
            // This runs on success too, after any refresh.
            processFailure(result, navigator, context)
        }
    }

    fun leaveChallengeRequest(challengeId: String) {
        loading.value = true;
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The request is looked up by the challenge id, not by a separate request id.
                gymRatsApi.deletePendingMembershipRequest(challengeId)
            }
            loading.value = false;
            if (result.isSuccess) {
                withContext(Dispatchers.IO) {
                    appData.membershipRequests().hydrate();
                }
            }
            processFailure(result, navigator, context)
        }
    }
}
