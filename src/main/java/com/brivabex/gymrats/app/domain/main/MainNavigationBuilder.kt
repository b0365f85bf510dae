/*
 * Four navigation graphs are declared here, each built by navGraphBuilder from a start destination
 * and an array of composable entries, keyed by destination type, that render one screen. In every
 * graph the start destination is also one of its registered entries.
 */
package com.brivabex.gymrats.app.domain.main

import com.brivabex.gymrats.app.domain.auth.welcome.WelcomeScreen
import com.brivabex.gymrats.app.domain.auth.signin.SignInScreen
import com.brivabex.gymrats.app.domain.auth.signup.SignUpScreen
import com.brivabex.gymrats.app.domain.drawer.Drawer
import com.brivabex.gymrats.app.domain.challenge.join.JoinGroupScreen
import com.brivabex.gymrats.app.domain.rules.scoring_system.ScoringSystemScreen
import com.brivabex.gymrats.app.domain.rules.activity_proof.ActivityProofScreen
import com.brivabex.gymrats.app.domain.settings.SettingsScreen

/**
 * The single loading entry has an empty content lambda, so this graph draws nothing while it is
 * shown.
 */
val loadingNavigation = navGraphBuilder(
    start = LoadingScreenDestination, destinations = arrayOf(
        composable<LoadingScreenDestination>(
            content = { }
        )
    )
)

/**
 * The auth flow opens on the welcome screen, with sign-in and sign-up as the other two entries.
 */
val authNavigation = navGraphBuilder(
    start = WelcomeDestination,
    destinations = arrayOf(
        composable<WelcomeDestination>(
            content = { WelcomeScreen() }
        ),
        composable<SignInDestination>(
            content = { SignInScreen() }
        ),
        composable<SignUpDestination>(
            content = { SignUpScreen() }
        ),
    )
)

/**
 * This graph holds only the drawer destination, which is also its start.
 */
val drawerNavigation = navGraphBuilder(
    start = DrawerDestination,
    destinations = arrayOf(
        composable<DrawerDestination>(
            content = { Drawer() }
    )
))

/**
 * Joining a group is the start here, followed by the scoring-system, activity-proof and settings
 * screens.
 */
val otherNavigation = navGraphBuilder(
    start = JoinGroupDestination,
    destinations = arrayOf(
        composable<JoinGroupDestination>(
            content = {
                JoinGroupScreen()
            }
        ),
        composable<ScoringSystemDestination>(
            content = {
                ScoringSystemScreen()
            }
        ),
        composable<ActivityProofDestination>(
            content = {
                ActivityProofScreen()
            }
        ),
        composable<SettingsDestination>(
            content = {
                SettingsScreen()
            }
        )
    )
)
