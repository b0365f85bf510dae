/*
 * Draws the name row icon from the painter it was built with, keeping the default Icon tint and
 * adding an accessibility label.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

internal class NameIconSlot(private val personal: Painter) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = personal,
            contentDescription = "Name",
        )
    }
}
