package com.brivabex.gymrats.app.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivabex.gymrats.app.R

/**
 * The chat icon.
 */
@Composable
fun PawPrint() {
    Icon(
        painter = painterResource(R.drawable.ic_chat),
        contentDescription = "Chat"
    )
}
