/*
 * Two small Composable extensions that draw a drawable resource id as a decorative icon; they
 * differ only in size and tint.
 */
package com.brivabex.gymrats.app.domain.club.details

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A social network's logo in the host row, in the secondary text colour.
 */
@Composable
fun @receiver:DrawableRes Int.SocialIcon() {
    // Fixed at 20 dp. A null contentDescription means accessibility services do not announce the
    // icon.
    Icon(
        painter = painterResource(this),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.secondary
    )
}

/**
 * The icon at the start of a details row, in the row's content colour.
 */
@Composable
fun @receiver:DrawableRes Int.PlainIcon() {
    // No modifier and no tint are given, so Icon's default size and content colour apply.
    Icon(
        painter = painterResource(this),
        contentDescription = null
    )
}
