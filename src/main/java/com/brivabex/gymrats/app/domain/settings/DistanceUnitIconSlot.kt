/*
 * Draws the distance unit row icon from the painter it holds, using the default Icon tint and an
 * accessibility label.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

internal class DistanceUnitIconSlot(private val ruler: Painter) {
    @Composable
    operator fun invoke() {
        Icon(painter = ruler, contentDescription = "Distance unit")
    }
}
