/*
 * Renders one navigation drawer entry, highlighted when its destination's built route matches the
 * current route, that passes the destination to the caller on click rather than navigating itself.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.navigation.Route

@Composable
fun DrawerItem(
    title: String,
    icon: (@Composable () -> Unit)? = null,
    destination: Route,
    currentRoute: String,
    onSelect: (Route) -> Unit,
) {
    // Selection is a plain string comparison, so currentRoute must be in the same form that
    // build() produces.
    val selected = currentRoute == destination.build()

    val modifier = Modifier.padding(horizontal = 12.dp)

    NavigationDrawerItem(
        label = { Text(title) },
        selected = selected,
        onClick = {
            onSelect(destination)
        },
        modifier = modifier,
        icon = icon
    )
}
