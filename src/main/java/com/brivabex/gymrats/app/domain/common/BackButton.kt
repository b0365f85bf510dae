/*
 * Draws a back-arrow icon button that calls onBack when tapped, tinted with the caller's current
 * content color unless a tint is given.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun BackButton(
    onBack: () -> Unit,
    tint: Color = LocalContentColor.current
) {
    IconButton(onClick = onBack) {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back",
            tint = tint
        )
    }
}
