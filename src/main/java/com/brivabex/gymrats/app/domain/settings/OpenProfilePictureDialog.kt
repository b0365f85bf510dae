/*
 * Shows the profile picture dialog by writing true to the flag passed in at construction.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.runtime.MutableState

internal class OpenProfilePictureDialog(private val showChangeProfilePictureState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showChangeProfilePictureState.value = true
    }
}
