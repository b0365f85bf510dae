/*
 * Draws the account avatar at 40 dp from the state it was given.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.domain.common.avatar.Avatar

internal class SettingsAvatarSlot(private val accountState: State<Account?>) {
    @Composable
    operator fun invoke() {
        // Reading the state value during composition makes this slot redraw when the account
        // changes; a null account is passed to Avatar unchanged.
        Avatar(
            avatar = accountState.value,
            size = 40.dp,
        )
    }
}
