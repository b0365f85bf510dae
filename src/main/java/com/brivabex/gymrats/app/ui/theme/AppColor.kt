/*
 * Fixed colour values: a brand colour, a chip fill, and matching Light and Dark sets of
 * background, text, secondary text, divider and foreground colours that the colour schemes and the
 * status bar draw from.
 */
package com.brivabex.gymrats.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivabex.gymrats.app.extension.colorFromHex

/**
 * Custom Color Palette for the app.
 */
object AppColor {

    val brand = Color(211, 58, 44)
    val chip: Color
        @Composable
        get() {
            return if (isSystemInDarkTheme()) Color(1f, 1f, 1f, 0.1f) else "#F3F3F3".colorFromHex()
        }

    object Light {
        val background: Color = Color(248, 248, 248)
        val text: Color = Color(0f, 0f, 0f, 0.87f)
        val secondaryText: Color = Color(0f, 0f, 0f, 0.35f)
        val divider: Color = Color(0f, 0f, 0f, 0.1f)
        val foreground: Color = Color(255, 255, 255)
    }

    object Dark {
        val background: Color = Color(0, 0, 0)
        val text: Color = Color(255, 255, 255)
        val foreground: Color = Color(0.11f, 0.11f, 0.12f, 1f)
        val secondaryText: Color = Color(0.92f, 0.92f, 0.96f, 0.3f)
        val divider: Color = Color(1f, 1f, 1f, 0.25f)
    }
}
