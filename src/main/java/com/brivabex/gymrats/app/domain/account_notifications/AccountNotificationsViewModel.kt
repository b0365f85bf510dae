/*
 * Backs the account notifications screen by exposing the notification list and the badges as state
 * flows connected to viewModelScope, and by sending button taps and notification clicks through
 * the Navigator. A refresh hydrates the notification source on the IO dispatcher while the
 * refreshing flag reports progress. On creation it calls readAllAccountNotifications on IO without
 * reading the result.
 */
package com.brivabex.gymrats.app.domain.account_notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.AccountNotification
import com.brivabex.gymrats.app.api.model.AccountNotificationData
import com.brivabex.gymrats.app.domain.react_native.ReactScreenRoute
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class AccountNotificationsViewModel @Inject constructor(
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi
): ViewModel(){
    val accountNotifications: StateFlow<ResultState<List<AccountNotification>>> = appData.accountNotifications().run {
        connect(viewModelScope)
    }

    val badges = appData.badges("0").connect(viewModelScope)

    fun notificationSettings() {
        navigator.navigateTo(Route.PushNotifications)
    }

    fun checkInReviews() {
        navigator.navigateTo(Route.ReactNative(ReactScreenRoute.CheckInReviewsScreen))
    }

    /**
     * Only NewMemberRequest is handled. It navigates only when both challenge_id and member_id are
     * non-null, passing them as strings; otherwise the click does nothing.
     */
    fun handleClick(data: AccountNotificationData) {
        when (data) {
            is AccountNotificationData.NewMemberRequest -> {
                val challengeId = data.challenge_id
                val memberId = data.member_id

                if (challengeId != null && memberId != null) {
                    navigator.navigateTo(Route.ReviewMembershipRequest(
                        challengeId.toString(),
                        memberId.toString()
                    ))
                }
            }
        }

    }

    fun refresh() {
        // The flag is set before the coroutine starts, so observers see it right away. It is reset
        // on the main dispatcher only after hydrate returns.
        refreshing.value = true

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                appData.accountNotifications().hydrate()
            }

            refreshing.value = false
        }
    }

    val refreshing = MutableStateFlow(false)

    /**
     * This runs after the property initializers above, so both flows are already connected when
     * witness launches.
     */
    init {
        witness()
    }

    private fun witness() {
        viewModelScope.launch {
            // The call is cancelled along with viewModelScope if the view model is cleared before
            // it finishes.
            withContext(Dispatchers.IO) {
                gymRatsApi.readAllAccountNotifications()
            }
        }
    }
}
