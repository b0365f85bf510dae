/*
 * Draws an icon button whose look depends on the caller's selected flag: when selected it gets a
 * brand-colored rounded background and a white icon, otherwise no background and the theme's
 * onBackground tint. Clicks go straight to the caller's onClick, so the caller owns the selection
 * state and must pass the new value back in to change the look.
 */
package com.brivabex.gymrats.app.domain.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.ui.theme.AppColor

@Composable
fun MessageInputSelectorButton(
    onClick: () -> Unit,
    icon: Painter,
    description: String,
    selected: Boolean
) {
    // The background and its 14dp rounded shape are added only when selected; otherwise the plain
    // Modifier is passed through unchanged.
    val modifier = Modifier.let {
        if (selected) {
            it.background(AppColor.brand, RoundedCornerShape(14.dp))
        } else {
            it
        }
    }
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        val tint = if (selected) {
            Color.White
        } else {
            MaterialTheme.colorScheme.onBackground
        }
        // Padding is applied before size, so the icon asks for 72dp in total: 8dp on each side
        // around a 56dp box.
        Icon(
            painter = icon,
            contentDescription = description,
            modifier = Modifier
                .padding(8.dp)
                .size(56.dp),
            tint = tint
        )
    }
}
