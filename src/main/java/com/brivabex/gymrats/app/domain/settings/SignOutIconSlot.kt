/*
 * Draws the sign out row icon from the painter it holds, with the default tint and an
 * accessibility label.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

internal class SignOutIconSlot(private val signOut: Painter) {
    @Composable
    operator fun invoke() {
        Icon(painter = signOut, contentDescription = "Sign out")
    }
}
