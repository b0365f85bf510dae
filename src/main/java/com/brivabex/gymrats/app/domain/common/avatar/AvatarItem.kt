/*
 * Shows any Avatarable entity as a compact row, taking its picture through Avatar and its label
 * through name().
 */
package com.brivabex.gymrats.app.domain.common.avatar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.foundation.Avatarable
import com.brivabex.gymrats.app.ui.component.clique

/**
 * A list row: the entity's avatar followed by its name. The whole row is clickable only when
 * [onClick] is given.
 */
@Composable
fun AvatarItem(
    entity: Avatarable,
    onClick: (() -> Unit)? = null,
) {
    // clique comes before the padding, so it wraps the padded row and the vertical padding is part
    // of the row's area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clique(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(avatar = entity, size = 40.dp)
        Spacer(Modifier.width(12.dp))
        // The name stays on one line and is cut with an ellipsis when long, so the row keeps its
        // height.
        Text(
            text = entity.name(),
            style = MaterialTheme.typography.bodyLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
