/*
 * Launches MainActivity through AppRule against the stub server and checks where the app lands.
 * Without a saved account it shows the welcome screen. With one it opens the drawer on the
 * account's active challenge. A drawer screen can be opened from the drawer's menu or from the
 * main navigator, and welcome returns after the stored account is removed. Each test seeds the
 * server and the saved account before launch, because the app reads both when it starts, and then
 * waits for texts because the screens load asynchronously.
 */
package com.brivabex.gymrats.app.start

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.support.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app from MainActivity, as a person opening it would, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun startWithoutSavedAccountShowsWelcome() {
        app.launch()

        // The sign-in prompt is matched as a substring with its trailing period, since it sits
        // inside a longer text.
        app.waitForText(app.context.getString(R.string.joinToday))
        app.waitForText(app.context.getString(R.string.signIn) + ".", substring = true)
        // The start command (tools/start.sh) runs this test and shows what the first screen shows.
        println("First screen shows:\n  " + app.texts().joinToString("\n  "))
    }

    @Test
    fun startWithSavedAccountLandsInTheDrawerOnTheAccountsChallenges() {
        // Only this account is saved as signed in.
        val account = app.signUp("Remy")
        val challenge = app.challenge(account, "Cheese Sprint")
        // The second account is signed up with signIn false, so its challenge exists on the server
        // but belongs to no account the app holds.
        val other = app.challenge(app.signUp("Emile", signIn = false), "Garbage Dash")

        // Launch comes after seeding, so the first fetch already finds the account and its
        // challenge.
        app.launch()

        // The drawer opens on the active challenge: its title, and its item in the drawer's menu.
        app.waitFor(hasText(challenge.name), count = 2)
        // The account's name heads the drawer's menu.
        app.waitForText("Remy")
        // Another account's challenge is not among them.
        assertEquals(0, app.compose.onAllNodes(hasText(other.name)).fetchSemanticsNodes().size)
    }

    @Test
    fun drawerItemOpensItsScreenInTheDrawer() {
        app.challenge(app.signUp("Linguini"), "Soup Squats")
        app.launch()
        // Two matches mean the drawer has loaded: the title and the menu item both show the
        // challenge's name.
        app.waitFor(hasText("Soup Squats"), count = 2)

        // "About" in the drawer's menu goes through the drawer navigator to the drawer's NavHost.
        app.compose.onNode(hasText(app.context.getString(R.string.about)).and(hasClickAction()))
            .performSemanticsAction(SemanticsActions.OnClick)

        // The terms text is what the About screen shows, which confirms it replaced the challenge
        // inside the drawer.
        app.waitForText(app.context.getString(R.string.terms_and_conditions))
    }

    @Test
    fun mainNavigatorOpensTheDrawerOnAGivenRoute() {
        app.challenge(app.signUp("Colette"), "Knife Drills")
        app.launch()
        app.waitFor(hasText("Knife Drills"), count = 2)

        // Route.DrawerRoute goes through the main NavHost ("drawer?route=...") to a new drawer that
        // opens on the given route instead of the initial one.
        app.scenario.onActivity { it.navigator.clear(Route.DrawerRoute(Route.CompletedChallenges)) }

        // The screen's title and the drawer's menu item.
        app.waitFor(hasText(app.context.getString(R.string.completedChallenges)), count = 2)
        // This account has no completed challenges, so the screen's empty text confirms that the
        // given route loaded and not the active challenge.
        app.waitForText(app.context.getString(R.string.noChallenges))
    }

    @Test
    fun signingOutReturnsToWelcome() {
        app.challenge(app.signUp("Gusteau"), "Anyone Can Cook")
        app.launch()
        app.waitFor(hasText("Anyone Can Cook"), count = 2)

        // The stored account goes away (as Settings' sign-out does); the app follows its store.
        app.scenario.onActivity { AuthRepo(it, null, CoreModule.sharedPreferences(it)).logout() }

        // The join text is the same marker the first test uses for the screen without an account.
        app.waitForText(app.context.getString(R.string.joinToday))
    }
}
