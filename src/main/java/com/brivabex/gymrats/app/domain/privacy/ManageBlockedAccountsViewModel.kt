/*
 * Holds the state and actions for the blocked accounts screen. The list is a StateFlow obtained
 * from AppData's blockedAccounts source, and both pull-to-refresh and unblock call hydrate on that
 * same source off the main thread. The refreshing and loading flags tell the UI when each action
 * is running. An unblock failure shows its message in the navigator's snackbar.
 */
package com.brivabex.gymrats.app.domain.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.MemberPreview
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
class ManageBlockedAccountsViewModel @Inject constructor(
	val navigator: Navigator,
	val appData: AppData,
	val gymRatsApi: GymRatsApi
) : ViewModel() {
	val refreshing = MutableStateFlow(value = false)
	val loading = MutableStateFlow(value = false)

	val blockedAccounts: StateFlow<ResultState<List<MemberPreview>>> =
		appData.blockedAccounts().connect(scope = viewModelScope)

	fun refresh() {
		refreshing.value = true

		viewModelScope.launch {
			withContext(context = Dispatchers.IO) {
				appData
					.blockedAccounts()
					.hydrate()
			}

			refreshing.value = false
		}
	}

	fun unBlock(memberPreview: MemberPreview) {
		// Taps that come while an unblock is still running are ignored, so only one unblock
		// request is in flight.
		if (loading.value) {
			return
		}

		loading.value = true

		viewModelScope.launch {
			val result = withContext(context = Dispatchers.IO) {
				gymRatsApi.unblockAccount(accountId = "${memberPreview.id}")
			}

			// The shared list is reloaded only after a successful call, so a failed unblock leaves
			// it as it was.
			if (result.isSuccess) {
				withContext(context = Dispatchers.IO) {
					appData
						.blockedAccounts()
						.hydrate()
				}
			}

			result.exceptionOrNull()?.let { throwable ->
				navigator.snackbarHostState.showSnackbar(message = throwable.message.orEmpty())
			}

			// showSnackbar suspends until the snackbar is dismissed, so after a failure loading
			// stays true until then.
			loading.value = false
		}
	}
}
