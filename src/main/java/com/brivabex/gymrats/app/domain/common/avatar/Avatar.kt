/*
 * Draws a circular user avatar from an Avatarable: a photo when it supplies a picture URL,
 * otherwise a colored circle with initials, and a shimmering placeholder circle when the avatar is
 * null. Avatar sizes the Box and chooses the branch, while Photo and Initials fill that Box and
 * pass on the optional click callback. Initials derives a background color from the identifier and
 * name unless a color is passed in.
 */
package com.brivabex.gymrats.app.domain.common.avatar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.extension.toHslColor
import com.brivabex.gymrats.app.foundation.Avatarable
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage
import com.valentinilk.shimmer.shimmer

@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    avatar: Avatarable?,
    color: Color? = null,
    size: Dp = 34.dp,
    textStyle: TextStyle = MaterialTheme.typography.labelMedium,
    onClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        if (avatar != null) {
            // Names are split on single spaces, so a one-word name like "Ana" yields "Ana" for
            // both parts and the initials become "AA". These values are recomputed only when
            // avatar changes.
            val firstName = remember(avatar) {
                avatar.name().split(" ").firstOrNull().orEmpty()
            }
            val lastName = remember(avatar) {
                avatar.name().split(" ").lastOrNull().orEmpty()
            }
            val id = remember(avatar) { avatar.identifier() }
            val pictureURL = remember(avatar) { avatar.pictureURL() }
            if (pictureURL != null) {
                Photo(pictureURL = pictureURL, onClick = onClick)
            } else {
                Initials(id, firstName, lastName, color, textStyle, onClick)
            }
        } else {
            // Shimmering placeholder circle while no avatar is available
            val placeholderColor = MaterialTheme.colorScheme.secondary
            Canvas(
                Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .shimmer()
            ) {
                drawCircle(brush = SolidColor(placeholderColor))
            }
        }
    }
}

@Composable
fun Photo(
    pictureURL: Any,
    onClick: (() -> Unit)? = null
) {
    CircleShimmerImage(
        imageUrl = pictureURL,
        modifier = Modifier.fillMaxSize(),
        onClick = onClick
    )
}

@Composable
fun Initials(
    id: String,
    firstName: String,
    lastName: String,
    color: Color? = null,
    textStyle: TextStyle,
    onClick: (() -> Unit)? = null
) {
    // The key joins id with the uppercased names: id "7" with "Ann" and "Lee" gives "7 / ANNLEE".
    // An explicit color argument still wins when the circle is drawn.
    val generatedColor = remember(id, firstName, lastName) {
        val input = "$id / ${listOf(firstName, lastName).joinToString("").uppercase()}"
        Color(input.toHslColor())
    }
    // An empty name gives empty initials, leaving just the colored circle.
    val initial1 = firstName.take(1)
    val initial2 = lastName.take(1)
    val initials = "$initial1$initial2".uppercase()
    Canvas(
        Modifier
            .fillMaxSize()
            .clip(CircleShape)
            .let { modifier ->
                onClick?.let { modifier.clickable(onClick = it) } ?: modifier
            }
    ) {
        drawCircle(brush = SolidColor(color ?: generatedColor))
    }
    // Emitted after the Canvas, so the white initials draw on top of the circle and are centered
    // by the parent Box.
    Text(
        text = initials,
        color = Color.White,
        style = textStyle
    )
}
