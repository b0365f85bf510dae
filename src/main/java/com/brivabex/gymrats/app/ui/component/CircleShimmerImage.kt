/*
 * Wraps ShimmerImage in a square of side size, defaulting to 48 dp, clipped to CircleShape. It
 * passes the image source, click handler and description through unchanged.
 */
package com.brivabex.gymrats.app.ui.component

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircleShimmerImage(
    imageUrl: Any?,
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier comes first, and the height, width, 1:1 ratio and circle clip are
    // chained after it.
    ShimmerImage(
        imageUrl = imageUrl,
        modifier = modifier
            .height(size)
            .width(size)
            .aspectRatio(1f, false)
            .clip(CircleShape),
        onClick = onClick,
        contentDescription = contentDescription
    )
}
