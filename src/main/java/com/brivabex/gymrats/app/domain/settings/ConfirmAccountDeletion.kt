/*
 * Confirms account deletion: closes the dialog first, then asks the view model to send the
 * deletion code.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.runtime.MutableState

internal class ConfirmAccountDeletion(private val viewModel: SettingsViewModel, private val accountDeletionDialogOpenState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        // Clearing the flag before the call means the dialog is closed even if the call throws.
        accountDeletionDialogOpenState.value = false
        viewModel.sendAccountDeletionCode()
    }
}
