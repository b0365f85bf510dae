/*
 * Wires React Native screens into Compose navigation: drawReactRoute registers a ReactScreen's
 * route and arguments, and that destination renders ReactNativeScreen. The composable reads the
 * route's arguments from its view model's SavedStateHandle and turns them into a Bundle with
 * propsFromState. It passes that Bundle as props to ReactNativeView inside BaseScreen, which uses
 * the navigator for back navigation and snackbars.
 */
package com.brivabex.gymrats.app.domain.react_native

import android.os.Bundle

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable

import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.helper.UriHelper

/**
 * By default content slides left when entering and right on exit, pop-enter and pop-exit. Passing
 * null for one of these leaves that transition to the NavHost's own setting.
 */
fun NavGraphBuilder.drawReactRoute(
    module: ReactScreen,
    hideBackButton: Boolean = false,
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = {
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left)
    },
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = {
        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
    },
    popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = {
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right)
    },
    popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = {
        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right)
    },
    openDrawer: (() -> Unit)? = null,
) {
    composable(
        route = module.route,
        arguments = module.arguments,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
    ) { ReactNativeScreen(module, openDrawer, hideBackButton) }
}

/**
 * Extracts the props from the nav back stack entry to pass to RN
 */
fun propsFromState(
    screen: ReactScreen,
    state: SavedStateHandle
): Bundle = bundleOf().apply {
    // Only String and Boolean arguments are copied. Any other NavType falls into the empty branch
    // and never reaches React Native, so adding, for example, an IntType argument to a ReactScreen
    // needs a new case here.
    screen.arguments.forEach {
        val argName = it.name
        when(it.argument.type) {
            // A missing string argument is put as null rather than left out.
            NavType.StringType -> putString(argName, state.get<String>(argName))
            NavType.BoolType -> putBoolean(argName, UriHelper.decodeBoolean(state.get<Boolean>(argName)))
            else -> { }
        }
    }
}

@Composable
fun ReactNativeScreen(
    screen: ReactScreen,
    openDrawer: (() -> Unit)? = null,
    hideBackButton: Boolean = false,
    model: ReactNativeScreenViewModel = hiltViewModel(),
) {
    // hiltViewModel is scoped to this back stack entry, so its SavedStateHandle holds this route's
    // arguments. The props are rebuilt on each recomposition.
    val props = propsFromState(screen, model.savedStateHandle)

    // With no title and zero horizontal padding, the React view spans the full width under a small
    // top bar.
    BaseScreen(
        title = null,
        snackbarHostState = model.navigator.snackbarHostState,
        topBarStyle = TopBarStyle.SMALL,
        navigationIcon = openDrawer?.let { @Composable{ DrawerMenuIconButton(it) } },
        horizontalPadding = 0.dp,
        onBack = if (hideBackButton) null else model.navigator::pop,
    ) { ReactNativeView(screen.moduleName, Modifier.fillMaxSize(), props) }
}
