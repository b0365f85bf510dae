/*
 * Shows the ic_close drawable as an icon button that calls onClick on tap, with a fixed "Close"
 * content description.
 */
package com.brivabex.gymrats.app.ui.component

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivabex.gymrats.app.R

@Composable
fun CloseButton(onClick: () -> Unit) {
    val close = painterResource(R.drawable.ic_close)

    IconButton(onClick = onClick) {
        Icon(
            painter = close,
            contentDescription = "Close"
        )
    }
}
