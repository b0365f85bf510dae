/*
 * Lays out a caller-supplied image beside a two-line text column that shows the formatted value
 * above its title.
 */
package com.brivabex.gymrats.app.domain.challenge.active.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.helper.PrettyNumberFormatter

@Composable
fun BannerItem(
    image: @Composable () -> Unit,
    title: String,
    value: String
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is a composable slot, so the caller controls its size and content; the Row
        // centres it vertically against the text column.
        image()
        Spacer(Modifier.width(15.dp))
        Column {
            // The value goes through PrettyNumberFormatter.prettyFormat before display, while the
            // title below is shown unchanged.
            Text(
                text = PrettyNumberFormatter.prettyFormat(value),
                style = MaterialTheme.typography.labelSmall
            )
            Text(
                text = title,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
