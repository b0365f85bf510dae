/*
 * Shows a bold 16sp heading with caller-supplied modifiers.
 */
package com.brivabex.gymrats.app.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun SectionHeaderText(
    text: String,
    modifier: Modifier = Modifier
) {
    // Size and weight are fixed here rather than taken from a MaterialTheme typography style.
    Text(
        text = text,
        modifier = modifier,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
