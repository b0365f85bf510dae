/*
 * Renders one navigation drawer entry that highlights itself when the current route string equals
 * its built destination, and passes that destination to the click callback.
 */
package com.brivabex.gymrats.app.domain.drawer

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.navigation.Route

@Composable
fun DrawerItem(
    labelText: String,
    icon: (@Composable () -> Unit)? = null,
    selected: Boolean = false,
    destination: Route,
    currentDestination: String,
    onSelect: (Route) -> Unit
) {
    NavigationDrawerItem(
        label = { Text(labelText) },
        selected = currentDestination == destination.build(),
        onClick = { onSelect(destination) },
        modifier = Modifier.Companion.padding(horizontal = 12.dp),
        icon = icon,
        badge = if (selected) {
            {
                Text("Selected")
            }
        } else null
    )
}
