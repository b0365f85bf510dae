/*
 * Lists the main NavHost's destinations and assembles its graph. Each destination object fixes a
 * route pattern and its arguments. composable<T> pairs one with its screen by finding the object
 * of type T in mainDestinations; if T isn't listed there, first throws NoSuchElementException, so
 * a new destination must be added to that list. MainGraph turns those pairs into navigation
 * composables, and mainNavigationBuilder applies the screens and graphs in a fixed order.
 */
package com.brivabex.gymrats.app.domain.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.brivabex.gymrats.app.domain.drawer.Drawer
import com.brivabex.gymrats.app.domain.drawer.appScreens
import com.brivabex.gymrats.app.navigation.Route
import androidx.navigation.compose.composable as navComposable

/**
 * A destination of the main NavHost. Its route pattern is what the matching Route builds, with a
 * {placeholder} and a navArgument for each parameter.
 */
sealed class MainDestination(
    val route: String,
    val arguments: List<NamedNavArgument> = emptyList(),
)

/**
 * These routes come from Route objects with no parameters, so their argument lists stay empty.
 */
data object LoadingScreenDestination : MainDestination(Route.Loading.build())

data object WelcomeDestination : MainDestination(Route.Welcome.build())

data object SignInDestination : MainDestination(Route.SignIn.build())

data object SignUpDestination : MainDestination(Route.SignUp.build())

data object DrawerDestination : MainDestination(Route.Drawer.build())

data object JoinGroupDestination : MainDestination(Route.JoinGroup.build())

/**
 * Unlike the others, this pattern is written out by hand: challengeId is a required path segment,
 * read as a String.
 */
data object ScoringSystemDestination : MainDestination(
    "scoring-system/{challengeId}",
    listOf(navArgument("challengeId") { type = NavType.StringType }),
)

data object ActivityProofDestination : MainDestination(Route.ActivityProof.build())

data object SettingsDestination : MainDestination(Route.Settings.build())

/**
 * Every main destination, for composable<T> to find the one of type T.
 */
val mainDestinations: List<MainDestination> = listOf(
    LoadingScreenDestination,
    WelcomeDestination,
    SignInDestination,
    SignUpDestination,
    DrawerDestination,
    JoinGroupDestination,
    ScoringSystemDestination,
    ActivityProofDestination,
    SettingsDestination,
)

/**
 * A destination together with what it shows.
 */
class DestinationContent(
    val destination: MainDestination,
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
)

/**
 * Pairs the destination of type T with its content, for navGraphBuilder.
 */
inline fun <reified T : MainDestination> composable(
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
): DestinationContent = DestinationContent(mainDestinations.first { it is T }, content)

/**
 * A group of destinations entered at start. Invoked on a NavGraphBuilder, it registers each
 * destination under its route pattern.
 */
class MainGraph(
    val start: MainDestination,
    val destinations: List<DestinationContent>,
) : (NavGraphBuilder) -> Unit {
    // Registers the destinations in list order, each with its route, its arguments and its
    // content.
    override fun invoke(builder: NavGraphBuilder) {
        destinations.forEach { entry ->
            builder.navComposable(
                route = entry.destination.route,
                arguments = entry.destination.arguments,
                content = entry.content,
            )
        }
    }
}

/**
 * Copies the array into a list, so later changes to the array don't reach the graph.
 */
fun navGraphBuilder(start: MainDestination, destinations: Array<DestinationContent>): MainGraph =
    MainGraph(start, destinations.toList())

/**
 * The main NavHost's graph: every app screen (as the drawer registers them), then the main
 * graphs, whose destinations take the place of app screens with the same route. Last comes the
 * drawer opened on a given route (Route.DrawerRoute), whose route travels as the query value.
 */
val mainNavigationBuilder: NavGraphBuilder.() -> Unit = {
    appScreens()
    loadingNavigation(this)
    authNavigation(this)
    drawerNavigation(this)
    otherNavigation(this)
    navComposable(
        route = "drawer?route={route}",
        arguments = listOf(navArgument("route") {
            // nullable lets the query value be left out, which gives a null route.
            type = NavType.StringType
            nullable = true
        }),
    ) {
        // arguments is null-checked too, so a missing bundle and a missing route both give Drawer
        // a null route.
        Drawer(route = it.arguments?.getString("route"))
    }
}
