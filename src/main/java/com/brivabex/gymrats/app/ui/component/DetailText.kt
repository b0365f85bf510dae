/*
 * Shows small label-style text in the theme's secondary color and labelMedium style, with
 * caller-supplied modifiers and an optional alignment.
 */
package com.brivabex.gymrats.app.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * A null textAlign keeps Text's default alignment.
 */
@Composable
fun DetailText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) {
    // Color and style are read from MaterialTheme when this is composed, so the text follows the
    // current theme.
    Text(
        text,
        modifier = modifier,
        color = MaterialTheme.colorScheme.secondary,
        style = MaterialTheme.typography.labelMedium,
        textAlign = textAlign
    )
}
