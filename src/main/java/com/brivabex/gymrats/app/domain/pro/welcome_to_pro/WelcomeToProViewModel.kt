/*
 * Backs the welcome-to-pro screen: on creation it fetches the account on the IO dispatcher and
 * repeats the fetch every 200 ms until the account reports pro. It then clears the loading flag
 * and stores that account through AuthRepo.
 */
package com.brivabex.gymrats.app.domain.pro.welcome_to_pro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class WelcomeToProViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val authRepo: AuthRepo,
    val gymRatsApi: GymRatsApi,
    val navigator: Navigator,
): ViewModel() {

    val args: DanceArgs = DanceArgs(savedStateHandle)

    val dance = args.dance

    /**
     * Starts true and becomes false only when a fetched account has pro set to true; nothing here
     * sets it back.
     */
    val loading = MutableStateFlow(true)

    init {
        fetchStatus()
    }

    // Polls the account until it reports pro, retrying after errors as well.
    private fun fetchStatus() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.getAccount()
            }

            if(result.isSuccess) {
                val account = result.getOrThrow()
                // A null pro counts as not pro, so polling continues.
                if(account.pro != true) {
                    delay(200)
                    // Each retry launches a new coroutine in viewModelScope, so polling stops when
                    // that scope is cancelled as the view model is cleared.
                    fetchStatus()
                } else {
                    loading.value = false
                    authRepo.saveAccount(
                        account
                    )
                }
            }

            // A failed result skips the success branch and retries here after the same 200 ms
            // pause.
            if(result.exceptionOrNull() != null) {
                delay(200)
                fetchStatus()
            }
        }
    }

}
