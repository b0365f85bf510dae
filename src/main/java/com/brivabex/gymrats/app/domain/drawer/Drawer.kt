/*
 * Hosts a modal navigation drawer around a navigation controller, passing the view model's
 * account, challenges and current route to the drawer sheet and the controller to the main
 * content. The first destination comes from the given route, the model's initial route or a route
 * sent by the drawer navigator. Whichever of these arrives first sets model.initialized, so the
 * later ones do not navigate on their own. Each route change closes an open drawer, and a
 * lifecycle start tells the model the app became active once a route is shown.
 */
package com.brivabex.gymrats.app.domain.drawer

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.brivabex.gymrats.app.effect.OnLifecycleEvent
import com.brivabex.gymrats.app.extension.rebuildCurrentRoute
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * route, when given (Route.DrawerRoute), is opened instead of the initial route.
 */
@Composable
fun Drawer(model: DrawerViewModel = hiltViewModel(), route: String? = null) {
    // The account reads null until its flow emits; challenges and initialRoute are read from state
    // flows.
    val account by model.currentAccount.collectAsState(initial = null)
    val challenges by model.challenges.collectAsState()
    val initialRoute by model.initialRoute.collectAsState()

    val drawerNavigator = model.drawerNavigator
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scrollState = rememberScrollState()

    val controller = rememberNavController()
    val currentBackStackEntry by controller.currentBackStackEntryAsState()
    // The empty string stands for no back stack entry yet, and the start check below tests for it.
    val currentRoute = currentBackStackEntry?.rebuildCurrentRoute() ?: ""
    val openDrawer: () -> Unit = {
        scope.launch { drawerState.open() }
    }

    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_START && (currentRoute != "")) {
            // Skipped while no route is shown, so a start before the first navigation does not
            // count as becoming active.
            model.appBecameActive()
        }
    }

    // Launched before the effect below, so a given route is opened first and the initial route is
    // then skipped.
    LaunchedEffect(route) {
        // The flag lives on the view model, so reruns of this effect navigate at most once.
        if (route == null || model.initialized) return@LaunchedEffect
        controller.navigate(route) { popUpTo(0) }
        model.initialized = true
    }

    LaunchedEffect(initialRoute) {
        val route = initialRoute ?: return@LaunchedEffect
        if (model.initialized) return@LaunchedEffect
        // Replace the whole back stack with the initial route
        controller.navigate(route.build()) { popUpTo(0) }
        model.initialized = true
    }

    // Keyed on the route, so every navigation, such as choosing an item in the sheet, closes the
    // drawer.
    LaunchedEffect(currentRoute) {
        if (drawerState.isOpen) {
            scope.launch { drawerState.close() }
        }
    }

    // The constant key starts one collector for as long as Drawer stays composed; these routes are
    // pushed without clearing the back stack.
    LaunchedEffect("drawer-nav") {
        drawerNavigator.currentRoute.onEach {
            controller.navigate(it.build())
            // A route sent before the initial route was opened (the welcome after a purchase)
            // stands in its place, as a given route does.
            model.initialized = true
        }.launchIn(this)
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet {
                DrawerSheetContent(
                    scrollState = scrollState,
                    currentRoute = currentRoute,
                    account = account,
                    challenges = challenges,
                    model = model
                )
            }
        }
    ) {
        Surface {
            DrawerMainContent(
                controller = controller,
                openDrawer = openDrawer
            )
        }
    }
}
