/*
 * Shows the account deletion dialog by writing true to its shared flag; deletion starts only on
 * confirm.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.runtime.MutableState

internal class OpenAccountDeletionDialog(private val accountDeletionDialogOpenState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        accountDeletionDialogOpenState.value = true
    }
}
