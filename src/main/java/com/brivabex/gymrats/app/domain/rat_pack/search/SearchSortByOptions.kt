/*
 * Draws a sort icon button that opens a dropdown of five fixed sort choices, each a pair of sort
 * field and direction. SearchSortByOptions keeps only whether the menu is open. The current sort
 * comes from the caller and is passed down as a pair, so each MenuItem can tint itself when it
 * matches. Picking an item first closes the menu through the shared hideMenu lambda, then reports
 * the item's pair through changeSortBy. The highlight moves only when the caller passes the new
 * values back in.
 */
package com.brivabex.gymrats.app.domain.rat_pack.search

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.SortBy
import com.brivabex.gymrats.app.api.model.SortDirection

@Composable
fun SearchSortByOptions(
    sortBy: SortBy,
    sortDirection: SortDirection,
    changeSortBy: (SortBy, SortDirection) -> Unit
) {
    // Tracks whether the dropdown is expanded. It is remembered across recompositions and starts
    // closed.
    var state by remember { mutableStateOf(false) }
    // Both halves are bundled so items can match on field and direction together. For example,
    // MEMBER_COUNT with ASC highlights only the least-members entry, not most-members.
    val selected = Pair(sortBy, sortDirection)

    // One closer is shared by every item, so any choice collapses the menu.
    val hideMenu: () -> Unit = {
        state = false
    }

    IconButton(
            onClick = { state = true }
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_sort),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.secondary
        )
    }

    // Tapping outside the menu or pressing back closes it without calling changeSortBy.
    DropdownMenu(
        expanded = state,
        onDismissRequest = { state = false }
    ) {
        MenuItem(
            icon = R.drawable.ic_fire,
            sortBy = SortBy.HOT,
            sortDirection = SortDirection.DESC,
            text = stringResource(id = R.string.recommended),
            selected = selected,
            hideMenu = hideMenu,
            onClick = changeSortBy
        )

        // MEMBER_COUNT and START_DATE each appear twice, and only the direction tells the two
        // entries apart.
        MenuItem(
            icon = R.drawable.ic_people,
            sortBy = SortBy.MEMBER_COUNT,
            sortDirection = SortDirection.DESC,
            text = stringResource(id = R.string.most_members),
            selected = selected,
            hideMenu = hideMenu,
            onClick = changeSortBy
        )

        MenuItem(
            icon = R.drawable.ic_person,
            sortBy = SortBy.MEMBER_COUNT,
            sortDirection = SortDirection.ASC,
            text = stringResource(id = R.string.least_members),
            selected = selected,
            hideMenu = hideMenu,
            onClick = changeSortBy
        )

        MenuItem(
            icon = R.drawable.ic_cal_now,
            sortBy = SortBy.START_DATE,
            sortDirection = SortDirection.ASC,
            text = stringResource(id = R.string.starting_soon),
            selected = selected,
            hideMenu = hideMenu,
            onClick = changeSortBy
        )

        MenuItem(
            icon = R.drawable.ic_cal_later,
            sortBy = SortBy.START_DATE,
            sortDirection = SortDirection.DESC,
            text = stringResource(id = R.string.starting_later),
            selected = selected,
            hideMenu = hideMenu,
            onClick = changeSortBy
        )

    }
}

/**
 * Draws one choice, tinting its icon and label primary when it equals the selected pair and
 * onSurface otherwise. A click closes the menu and then passes this entry's field and direction to
 * the callback.
 */
@Composable
fun MenuItem(
    @DrawableRes icon: Int,
    sortBy: SortBy,
    sortDirection: SortDirection,
    text: String,
    selected: Pair<SortBy, SortDirection>,
    hideMenu: () -> Unit,
    onClick: (SortBy, SortDirection) -> Unit
) {
    // Highlight the entry matching the current sort
    val color = if (sortBy == selected.first && sortDirection == selected.second) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    DropdownMenuItem(
        text = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(painter = painterResource(id = icon), contentDescription = null, tint = color)
                // Fixed 10dp gap between the icon and the label.
                Spacer(modifier = Modifier.width(10.dp))
                Text(text = text, color = color)
            }
        },
        onClick = {
            hideMenu()
            onClick(sortBy, sortDirection)
        }
    )
}
