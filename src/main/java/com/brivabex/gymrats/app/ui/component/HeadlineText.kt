/*
 * Shows text in the theme's bodyLarge style, made semi-bold, with an optional color override.
 */
package com.brivabex.gymrats.app.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun HeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified
) {
    // With the default Color.Unspecified, Text takes its color from the style or the surrounding
    // content color instead.
    Text(
        text,
        modifier = modifier,
        color = color,
        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
    )
}
