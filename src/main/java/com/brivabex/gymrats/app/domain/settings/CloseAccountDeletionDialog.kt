/*
 * Hides the account deletion dialog by writing false to the open flag it was given; nothing is
 * sent.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.runtime.MutableState

internal class CloseAccountDeletionDialog(private val accountDeletionDialogOpenState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        accountDeletionDialogOpenState.value = false
    }
}
