/*
 * Shows the help-center entries in the shared screen frame, with the drawer menu button as its
 * only action.
 */
package com.brivabex.gymrats.app.domain.company

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton

/**
 * The ways to reach the developer; the list itself is HelpCenterScreenSingletons.contactOptions,
 * and each item opens its link through the system.
 */
@Composable
fun HelpCenterScreen(openDrawer: () -> Unit) {
    // horizontalPadding is 0, so each row's own 20dp padding sets the inset and its tap area runs
    // edge to edge.
    BaseScreen(
        title = stringResource(R.string.helpCenter),
        horizontalPadding = 0.dp,
        actions = {
            DrawerMenuIconButton(openDrawer)
        },
        content = HelpCenterScreenSingletons.contactOptions,
    )
}
