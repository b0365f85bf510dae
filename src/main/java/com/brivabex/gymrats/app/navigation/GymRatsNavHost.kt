/*
 * Hosts the navigation graph and turns the Navigator's five event streams into NavController
 * calls. One effect collects every stream for as long as this composable stays in composition, so
 * requests emitted before it starts are not replayed.
 */
package com.brivabex.gymrats.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.brivabex.gymrats.app.domain.main.mainNavigationBuilder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun GymRatsNavHost(
    destination: String,
    navController: NavHostController,
    modifier: Modifier,
    navigator: Navigator
) {
    // The constant key starts the collectors once and keeps recomposition from restarting them;
    // leaving composition cancels them all.
    LaunchedEffect(key1 = "navigation") {
        navigator.currentRoute.onEach { navController.navigate(it.build()) }.launchIn(this)
        navigator.pop.onEach { navController.popBackStack() }.launchIn(this)
        navigator.currentPath.onEach { navController.navigate(it) }.launchIn(this)
        // inclusive = false keeps the matched entry on screen and removes only those above it.
        navigator.popBackTo.onEach { navController.popBackStack(it, inclusive = false) }.launchIn(this)
        navigator.popTo.onEach {
            navController.navigate(it.build()) {
                // Pops up to destination id 0 before pushing, which is how Navigator.clear and
                // pop(route) reset the stack.
                popUpTo(0)
            }
        }.launchIn(this)
    }

    NavHost(
        navController = navController,
        startDestination = destination,
        modifier = modifier,
        builder = mainNavigationBuilder
    )
}
