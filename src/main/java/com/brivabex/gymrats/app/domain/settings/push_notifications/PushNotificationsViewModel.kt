/*
 * update() sends one updateAccount call on the IO dispatcher, and that call changes a single flag
 * chosen by the PushNotification value; loading is true while it runs. A successful answer
 * replaces the stored account through authRepo. account() reads authRepo.currentAccount on each
 * call, so it then reflects the server's values. Every result also goes to processFailure.
 */
package com.brivabex.gymrats.app.domain.settings.push_notifications

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns each kind of push notification on or off on the server, keeping the stored account in
 * step with the answer.
 */
@HiltViewModel
class PushNotificationsViewModel @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    val loading = MutableStateFlow(false)

    /**
     * Not a flow: callers see a saved change only when they call this again.
     */
    fun account(): Account = authRepo.currentAccount

    fun update(pushNotification: PushNotification, enabled: Boolean) {
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The when is the block's result, so it must cover every enum value; a new
                // PushNotification kind won't compile until it gets a branch here.
                when (pushNotification) {
                    // ACTIVITY is stored as the workout notification flag.
                    PushNotification.ACTIVITY -> gymRatsApi.updateAccount(workoutNotificationsEnabled = enabled)
                    PushNotification.COMMENT -> gymRatsApi.updateAccount(commentNotificationsEnabled = enabled)
                    PushNotification.CHAT_MESSAGE -> gymRatsApi.updateAccount(chatMessageNotificationsEnabled = enabled)
                }
            }
            loading.value = false
            result.onSuccess { account -> authRepo.saveAccount(account) }
            processFailure(result, navigator, context)
        }
    }
}
