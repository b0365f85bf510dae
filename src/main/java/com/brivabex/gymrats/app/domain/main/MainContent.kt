/*
 * Hosts the app's navigation inside a Scaffold and supplies a lifecycle callback. mainContent
 * takes the navigator from MainActivity, waits for its SnackbarHostState, and passes the
 * Scaffold's padding to GymRatsNavHost. lifecycleEventHandler returns a (LifecycleOwner, Event)
 * lambda that acts only on ON_STOP.
 */
package com.brivabex.gymrats.app.domain.main

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.glance.appwidget.updateAll
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import com.brivabex.gymrats.app.domain.widget.RatWidget
import com.brivabex.gymrats.app.navigation.GymRatsNavHost
import com.brivabex.gymrats.app.navigation.Route
import kotlinx.coroutines.launch

/**
 * The whole app: the main NavHost, started at startDestination, under the snackbar host that the
 * Navigator's snackbars show in.
 */
@Composable
fun mainContent(
    startDestination: Route,
    navController: NavHostController,
    mainActivity: MainActivity,
) {
    val navigator = mainActivity.navigator
    // MainActivity hands its SnackbarHostState to the navigator in an effect, so it is read here
    // once the first composition has run its effects.
    var snackbarHostState by remember { mutableStateOf<SnackbarHostState?>(null) }
    // Keyed on navigator, so it runs once unless the navigator object changes. Until it has run,
    // the state is null and the Scaffold shows no snackbar host.
    LaunchedEffect(navigator) {
        snackbarHostState = navigator.snackbarHostState
    }

    // The content padding goes to the NavHost so screens sit inside the space the Scaffold leaves
    // them.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = {
            snackbarHostState?.let { SnackbarHost(hostState = it) }
        },
    ) { padding ->
        GymRatsNavHost(
            destination = startDestination.build(),
            navController = navController,
            modifier = Modifier.padding(padding),
            navigator = navigator,
        )
    }
}

/**
 * What the app does as the activity moves through its lifecycle: when it leaves the screen, the
 * home-screen widget is redrawn, so it shows the photos seen last in the app.
 */
fun lifecycleEventHandler(context: Context): (LifecycleOwner, Lifecycle.Event) -> Unit = { owner, event ->
    if (event == Lifecycle.Event.ON_STOP) {
        // updateAll suspends, so it runs in the owner's lifecycleScope. That scope is cancelled
        // when the owner is destroyed, which also ends an update still in progress.
        owner.lifecycleScope.launch {
            RatWidget().updateAll(context)
        }
    }
}
