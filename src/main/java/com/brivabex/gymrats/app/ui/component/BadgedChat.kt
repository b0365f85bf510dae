/*
 * Draws a PawPrint icon button that sends taps to onClick. When showBadge is true, it also
 * overlays a small circular dot in the theme's primary color near the button's top-end corner.
 */
package com.brivabex.gymrats.app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BadgedChat(
    showBadge: Boolean,
    onClick: () -> Unit
) {

    // TopEnd alignment anchors the badge at the box's top-end corner. Children are drawn in order,
    // so the badge is drawn on top of the button.
    Box(contentAlignment = Alignment.TopEnd) {

        IconButton(
            onClick = onClick,
            content = {
                PawPrint()
            }
        )

        if (showBadge) {
            // The dot is 14dp and shifted 10dp in from both the top and end edges, so it sits over
            // the icon rather than at the box corner.
            Box(
                modifier = Modifier
                    .size(14.dp)
                    .offset(x = (-10).dp, y = 10.dp)
                    .background(MaterialTheme.colorScheme.primary, CircleShape)
            )
        }

    }
}
