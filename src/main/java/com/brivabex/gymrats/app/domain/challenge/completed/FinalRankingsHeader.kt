/*
 * Draws the final rankings title in the theme's large title style, followed by a fixed gap, as
 * content of one lazy list item.
 */
package com.brivabex.gymrats.app.domain.challenge.completed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R

@Composable
internal fun LazyItemScope.FinalRankingsHeader() {
    Text(
        text = stringResource(id = R.string.finalRankings),
        style = MaterialTheme.typography.titleLarge
    )
    // Leaves 8dp of space below the title, before whatever item follows it.
    Spacer(Modifier.height(8.dp))
}
