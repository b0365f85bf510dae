/*
 * Draws one help-center entry: an image slot, a bold title and a line of text in a row, with taps
 * going to the caller's onClick. It keeps no state, so every value comes from the caller.
 */
package com.brivabex.gymrats.app.domain.company

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * One way to get help: the image in a fixed 40dp box, a bold title and a line below it. The whole
 * row is the tap target.
 */
@Composable
fun HelpCenterItem(
    infoImage: @Composable BoxScope.() -> Unit,
    infoImageTitle: String,
    infoImageText: String,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 20dp and 12dp margins belong to the tap area and the
    // ripple instead of being dead space.
    Row(
        Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // The fixed 40dp box keeps every title at the same start position whatever size the image
        // is drawn at. infoImage runs in BoxScope, so it can align itself.
        Box(Modifier.size(40.dp), contentAlignment = Alignment.Center, content = infoImage)
        Column {
            // Only the title changes bodyLarge, and only its weight, so its size still follows the
            // theme.
            Text(
                infoImageTitle,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
            )
            Text(infoImageText)
        }
    }
}
