/*
 * Renders BaseScreen's top bar title on a single line, ending in an ellipsis when it is too long.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

/**
 * The top bar title of [BaseScreen]; a null title leaves the slot empty. The medium bar shows it
 * bold, the other styles in the bar's own weight.
 */
@Composable
fun BaseScreenTitle(title: String?, style: TopBarStyle) {
    if (title == null) return
    // Only MEDIUM is checked, so CENTER and SMALL render the title identically here.
    Text(
        text = title,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        fontWeight = if (style == TopBarStyle.MEDIUM) FontWeight.Bold else null,
    )
}
