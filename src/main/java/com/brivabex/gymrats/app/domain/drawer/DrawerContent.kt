/*
 * Splits the drawer into the menu sheet and the NavHost that shows the picks. All state comes from
 * the caller, and the sheet never touches the controller; it only hands routes to drawerNavigator.
 */
package com.brivabex.gymrats.app.domain.drawer

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.navigation.Route

/**
 * The menu inside the drawer sheet. A pick goes through the drawer navigator, which Drawer
 * follows with its own NavHost.
 */
@Composable
fun DrawerSheetContent(
    scrollState: ScrollState,
    currentRoute: String,
    account: Account?,
    challenges: List<Challenge>,
    model: DrawerViewModel,
) {
    // scrollState is owned by the caller, so the scroll position does not reset when this sheet
    // recomposes.
    Column(modifier = Modifier.verticalScroll(scrollState)) {
        // currentRoute lets NavigationItems mark the open screen.
        NavigationItems(
            destination = currentRoute,
            account = account,
            challenges = challenges,
            onSelect = { route -> model.drawerNavigator.navigateTo(route) },
        )
    }
}

/**
 * The drawer's own NavHost, where the screens picked from the menu show. It knows every app
 * screen; it starts on NoChallenges and Drawer then replaces that with the initial route.
 */
@Composable
fun DrawerMainContent(controller: NavHostController, openDrawer: () -> Unit) {
    // A stable lambda, so the graph is not rebuilt each time Drawer passes a new openDrawer.
    val currentOpenDrawer by rememberUpdatedState(openDrawer)
    // remember has no keys, so the lambda is created once. It reads currentOpenDrawer when called,
    // so it always calls the newest openDrawer.
    val stableOpenDrawer: () -> Unit = remember { { currentOpenDrawer() } }
    NavHost(
        navController = controller,
        startDestination = Route.NoChallenges.build(),
    ) {
        // The graph gets a non-null callback here, so the screens that take openDrawer can open
        // the drawer.
        appScreens(stableOpenDrawer)
    }
}
