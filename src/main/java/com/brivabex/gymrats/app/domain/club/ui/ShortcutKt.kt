/*
 * Gives each Shortcut a localized label from string resources. It is composable, so it can only be
 * called during composition. The when has no else branch, so adding a constant without a label
 * fails to compile.
 */
@file:JvmName("ShortcutKt")

package com.brivabex.gymrats.app.domain.club.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivabex.gymrats.app.R

@Composable
fun Shortcut.text(): String {
    return when (this) {
        Shortcut.ThisWeek -> stringResource(R.string.this_week)
        Shortcut.ThisMonth -> stringResource(R.string.this_month)
        Shortcut.ThisYear -> stringResource(R.string.this_year)
        Shortcut.LastWeek -> stringResource(R.string.last_week)
        Shortcut.LastMonth -> stringResource(R.string.last_month)
        Shortcut.LastYear -> stringResource(R.string.last_year)
    }
}
