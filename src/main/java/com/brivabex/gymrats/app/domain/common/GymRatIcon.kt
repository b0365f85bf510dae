/*
 * Draws the app's launcher artwork as a rounded square image.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R

/**
 * The app icon, [size] dp square with rounded corners. A size set on [modifier] comes first and
 * wins.
 */
@Composable
fun GymRatIcon(
    modifier: Modifier = Modifier,
    size: Int = 50,
) {
    // The corner radius is size / 5 in integer division: 50 gives 10 dp, 12 gives 2 dp, and any
    // size under 5 gives square corners.
    Image(
        painter = painterResource(R.drawable.app_icon),
        contentDescription = "Gym Rats",
        modifier = modifier
            .size(size.dp)
            .clip(RoundedCornerShape((size / 5).dp)),
    )
}
