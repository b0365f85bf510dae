/*
 * Draws the notifications row icon from the painter it holds, with the default tint and a label
 * for accessibility services.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

internal class NotificationsIconSlot(private val bell: Painter) {
    @Composable
    operator fun invoke() {
        Icon(painter = bell, contentDescription = "Notifications")
    }
}
