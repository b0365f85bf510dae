/*
 * Draws the delete account row icon from the painter it was given; it is the only row icon here
 * tinted with the brand color.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.brivabex.gymrats.app.ui.theme.AppColor

internal class DeleteAccountIconSlot(private val removePerson: Painter) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = removePerson,
            contentDescription = "Delete account",
            tint = AppColor.brand,
        )
    }
}
