/*
 * Builds a navigation graph from a stub start destination plus every screen appScreens registers,
 * then navigates once to each React Native route and checks where it lands. For each landing it
 * rebuilds a SavedStateHandle from the entry's arguments and turns it into props through
 * propsFromState, the same path a view takes. The props are keyed by module name so that single
 * values can be checked after the loop. The controller needs its Compose and Dialog navigators
 * before the graph is built, because composable destinations are created by those navigators.
 */
package com.brivabex.gymrats.app.reactnative

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import com.brivabex.gymrats.app.domain.drawer.appScreens
import com.brivabex.gymrats.app.domain.react_native.ReactScreenRoute
import com.brivabex.gymrats.app.domain.react_native.propsFromState
import com.brivabex.gymrats.app.navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The React Native routes in the app's graph (appScreens, which both NavHosts register): each
 * ReactScreenRoute that Route.ReactNative navigates by lands on its ReactScreen's destination, and
 * the props the view hands React Native come from the route's arguments. The screens are not
 * composed, since that would start React Native.
 */
@RunWith(RobolectricTestRunner::class)
class ReactRoutesTest {
    @Test
    fun everyReactScreenRouteOpensItsRegisteredScreenWithItsProps() {
        val navController = NavHostController(ApplicationProvider.getApplicationContext()).apply {
            // composable() looks up the navigator by name while the graph is built, so without
            // these two the createGraph call below would fail.
            navigatorProvider.addNavigator(ComposeNavigator())
            navigatorProvider.addNavigator(DialogNavigator())
        }
        navController.graph = navController.createGraph(startDestination = "start") {
            // An empty start destination that is none of the React routes, so every navigate below
            // pushes a fresh entry whose arguments belong to that route alone.
            composable("start") {}
            appScreens()
        }
        // Each route carries its screen, and the set of screens below must still hold 16 entries,
        // so two routes sharing one screen would fail the test.
        val routes = listOf(
            ReactScreenRoute.AllModulesDemo, ReactScreenRoute.CheckInReviewsScreen,
            ReactScreenRoute.CheckYourEmailScreen("remy+rat@example.com"),
            ReactScreenRoute.EmailSignInScreen(enablePassword = true, email = "remy+rat@example.com"),
            ReactScreenRoute.EnterCodeScreen, ReactScreenRoute.InstagramSettings, ReactScreenRoute.NavigationDemo,
            ReactScreenRoute.NoChallenges, ReactScreenRoute.PoseRulesScreen, ReactScreenRoute.ProfileSetup,
            ReactScreenRoute.ResetPasswordScreen("a/b c&d"), ReactScreenRoute.ScoringLimitsSettings("42"),
            ReactScreenRoute.SocialSignInDemo, ReactScreenRoute.ThemeDemo, ReactScreenRoute.UpdateEmailScreen,
            ReactScreenRoute.WelcomeScreen,
        )
        // Every React screen has one route.
        assertEquals(16, routes.map { it.screen }.toSet().size)

        // Each navigate pushes onto the entry before it, so currentBackStackEntry is always the
        // route just opened.
        val props = routes.associate { route ->
            navController.navigate(Route.ReactNative(route).build())
            val entry = navController.currentBackStackEntry!!
            assertEquals(route.screen.route, entry.destination.route)
            val arguments = entry.arguments!!
            @Suppress("DEPRECATION")
            val state = SavedStateHandle(arguments.keySet().associateWith { arguments.get(it) })
            route.screen.moduleName to propsFromState(route.screen, state)
        }

        assertEquals("remy+rat@example.com", props.getValue("CheckYourEmailScreen").getString("email"))
        assertEquals("remy+rat@example.com", props.getValue("EmailSignInScreen").getString("email"))
        assertEquals(true, props.getValue("EmailSignInScreen").getBoolean("enablePassword"))
        // The slash, space and ampersand have to survive being put into the route and parsed back,
        // so the prop must equal the original string exactly.
        assertEquals("a/b c&d", props.getValue("ResetPasswordScreen").getString("token"))
        assertEquals("42", props.getValue("ScoringLimitsSettings").getString("challengeId"))
        // A route without arguments yields an empty props map rather than one with null entries.
        assertEquals(0, props.getValue("WelcomeScreen").size())
    }
}
