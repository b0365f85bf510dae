/*
 * Renders a centered day label as a separator row, showing the caller's already-formatted text in
 * the theme's inverse-surface color and medium label typography.
 */
package com.brivabex.gymrats.app.domain.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MessageDayHeader(day: String) {
    // Padding comes before height in the chain, so the 8dp vertical padding sits outside the fixed
    // 16dp height and the row takes 32dp in total.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = day,
            modifier = Modifier
                .padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.inverseSurface,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
