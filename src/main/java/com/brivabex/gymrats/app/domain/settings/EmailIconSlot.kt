/*
 * Draws the email row icon from the painter it holds, with an accessibility label and the default
 * tint.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

internal class EmailIconSlot(private val mail: Painter) {
    @Composable
    operator fun invoke() {
        Icon(painter = mail, contentDescription = "Email")
    }
}
