/*
 * Shows an icon button with the `ic_menu` drawable that passes each tap to the caller's `onClick`.
 */
package com.brivabex.gymrats.app.domain.drawer

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.brivabex.gymrats.app.R

@Composable
fun DrawerMenuIconButton(onClick: () -> Unit) {
    val menu = painterResource(id = R.drawable.ic_menu)
    IconButton(onClick = onClick) {
        Icon(
            painter = menu,
            contentDescription = "Navigation menu",
        )
    }
}
