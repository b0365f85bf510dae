/*
 * Shows an icon followed by selectable text in a row, using an expandable text view when multiline
 * is set and a plain Text otherwise.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.ui.component.ExpandableText

@Composable
fun InfoLabel(
    text: String,
    icon: Painter,
    iconDescription: String,
    multiline: Boolean = false
) {
    // Top alignment keeps the icon beside the first line when the text grows taller than the icon.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = icon,
            contentDescription = iconDescription
        )
        Spacer(Modifier.width(10.dp))
        // Wrapping both branches lets the user select and copy the label text whichever view is
        // used.
        SelectionContainer {
            if (multiline) {
                ExpandableText(text)
            } else {
                Text(text)
            }
        }
    }
}
