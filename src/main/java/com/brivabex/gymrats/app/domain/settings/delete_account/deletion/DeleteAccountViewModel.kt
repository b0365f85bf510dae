/*
 * Final account-deletion step: reads a code from saved navigation arguments, passes it to the
 * delete-account API call and logs out once that call succeeds.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.deletion

import androidx.lifecycle.SavedStateHandle
import com.brivabex.gymrats.app.foundation.AppViewModel
import com.brivabex.gymrats.app.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeleteAccountViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : AppViewModel() {
    private val deleteAccountArgs = DeleteAccountArgs(savedStateHandle)
    private val code = deleteAccountArgs.code

    /**
     * Logout sits only in the onSuccess callback, so a failed deletion request keeps the current
     * session.
     */
    fun nuke() {
        operate(
            op = { gymRatsApi.deleteAccount(code) },
            onSuccess = { _, _ -> authRepo.logout() }
        )
    }

    /**
     * Leaves the deletion flow without calling the API.
     */
    fun cancel() {
        navigator.pop(Route.Drawer)
    }
}
