/*
 * Holds two shared composable lambdas that draw left and right arrow icons. Their content
 * descriptions, Previous and Next, give accessibility services a label, and both icons are tinted
 * with the theme's onSurface color.
 */
package com.brivabex.gymrats.app.domain.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter

@Suppress("Filename")
internal object `ComposableSingletons$MonthHeaderKt` {
    /**
     * Stored once on the object, so every caller shares this same lambda instance.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Image(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = "Previous",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
    }
    /**
     * Same as lambda-1, but with the right-pointing arrow.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Image(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = "Next",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
    }
}
