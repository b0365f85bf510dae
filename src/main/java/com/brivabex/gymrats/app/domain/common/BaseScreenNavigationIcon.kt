/*
 * Lays out the top bar's leading slot as a row: a custom icon or a back button, then an optional
 * busy spinner.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The navigation slot of [BaseScreen]: the given icon, or else a back button when [onBack] is set.
 * While [loading], a small progress indicator follows it.
 */
@Composable
fun BaseScreenNavigationIcon(
    navigationIcon: (@Composable () -> Unit)?,
    onBack: (() -> Unit)?,
    loading: Boolean,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A given navigationIcon wins even when onBack is set. With neither, the row holds only
        // the spinner, or nothing.
        if (navigationIcon != null) {
            navigationIcon()
        } else if (onBack != null) {
            BackButton(onBack = onBack)
        }
        if (loading) {
            // Kept small, 20 dp with a thin stroke, so it fits beside the icon inside the bar.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(20.dp),
                strokeWidth = 2.dp,
            )
        }
    }
}
