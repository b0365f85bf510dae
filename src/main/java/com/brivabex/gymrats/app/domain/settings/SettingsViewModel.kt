/*
 * Backs the settings screen: it exposes a loading flag and the signed-in account, turns menu
 * choices into navigator routes, and runs the API-backed sign-out, account-deletion and
 * profile-picture actions. The deletion and picture actions share one pattern: set loading, launch
 * on viewModelScope, run the request on the IO dispatcher, clear loading, then pass the result to
 * processFailure with navigator and context.
 */
package com.brivabex.gymrats.app.domain.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.DistanceUnitConversionPromptState
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val navigator: Navigator,
    internal val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {

    /**
     * True only while a deletion-code or picture request is in flight; both paths reset it before
     * processFailure, whether the call succeeded or failed.
     */
    val loading = MutableStateFlow(false)

    val account: Flow<Account?> = authRepo.currentAccountFlow


    fun signOut() {
        viewModelScope.launch {
            // The outcome of unregistering devices does not block logging out
            gymRatsApi.deleteDevices()
            // Both calls run in order in one coroutine, so logout starts only once deleteDevices
            // has returned.
            authRepo.logout()
        }
    }


    fun sendAccountDeletionCode() {
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { gymRatsApi.initiateAccountDeletion() }
            loading.value = false
            if (result.isSuccess) {
                // Only a successful request moves on to token verification, yet every result still
                // goes through processFailure.
                navigator.navigateTo(Route.VerifyDeleteionToken)
            }
            processFailure(result, navigator, context)
        }
    }

    fun changeName() {
        navigator.navigateTo(Route.ChangeName)
    }

    fun changePassword() {
        navigator.navigateTo(Route.ChangePassword)
    }

    fun changeEmail() {
        navigator.navigateTo(Route.ChangeEmail)
    }

    fun pushNotifications() {
        navigator.navigateTo(Route.PushNotifications)
    }

    fun changeDistanceUnit() {
        // The NOT_RIGHT_NOW answer to the conversion prompt sends the user to the announcement
        // again; every other state opens the unit picker directly.
        if (accountSettingsService.accountSettings.distance_unit_conversion_prompt_state == DistanceUnitConversionPromptState.NOT_RIGHT_NOW) {
            navigator.navigateTo(Route.MetricSystemAnnouncement)
        } else {
            navigator.navigateTo(Route.ChangeDistanceUnit)
        }
    }

    fun handleChangeProfilePicture(
        profileImage: ProfileImage
    ) {
        loading.value = true
        viewModelScope.launch {
            val result =
                withContext(Dispatchers.IO) {
                    gymRatsApi.updateAccountProfilePicture(profileImage)
                }
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked first.
                val account = result.getOrThrow()
                authRepo.saveAccount(account)
            }
            loading.value = false
            processFailure(result, navigator, context)
        }
    }
}
