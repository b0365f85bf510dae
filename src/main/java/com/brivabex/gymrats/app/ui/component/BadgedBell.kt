/*
 * Draws a notification bell icon button that passes taps to onClick. When visible is true, it
 * overlays a small filled dot in the button's top-end corner.
 */
package com.brivabex.gymrats.app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BadgedBell(
    visible: Boolean,
    onClick: () -> Unit
) {
    // TopEnd alignment anchors the dot to the button's top-end corner, which is top-right in
    // left-to-right layouts, before the offset shifts it.
    Box(contentAlignment = Alignment.TopEnd) {
        IconButton(onClick = onClick) {
            Icon(Icons.Outlined.Notifications, contentDescription = "Notifications")
        }

        // Badge dot in the top-end corner, shown only when visible
        if (visible) {
            // A 14dp circle in the theme's primary colour, shifted 10dp toward the start and 10dp
            // down from that corner so it sits inside the button's bounds instead of on its edge.
            Box(
                modifier = Modifier
                    .size(14.dp)
                    .offset(x = (-10).dp, y = 10.dp)
                    .background(MaterialTheme.colorScheme.primary, CircleShape)
            )
        }
    }
}
