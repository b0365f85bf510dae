/*
 * Exercises the active challenge screen against the server that AppRule runs in the test process.
 * Each test seeds accounts, challenges, memberships and workouts through app.api under runBlocking
 * before app.launch, so the first load already sees them. The tests then drive the UI by text and
 * check one or more of these: what shows, the routes captured by app.recordRoutes, the server's
 * store, or the intents Robolectric records. The window size set in @Config holds for every test.
 */
package com.brivabex.gymrats.app.challenge.home

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.DataStoreManager
import com.brivabex.gymrats.app.support.AppRule
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The active challenge's feed, its bars and buttons, and its menu (edit, invite, leave).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class ActiveChallengeTest {
    @get:Rule
    val app = AppRule()

    private fun string(id: Int) = app.context.getString(id)

    /**
     * Posts a workout as the account on the given day and time, noon unless given. getOrThrow
     * fails the test during setup if the server rejects it.
     */
    private fun workout(account: Account, title: String, day: LocalDate, time: LocalTime = LocalTime.NOON) = runBlocking {
        app.api(account.token).postWorkout(title, null, 30, null, null, null, null, day, time).getOrThrow()
    }

    @Test
    fun feedShowsWorkoutsByDayUnderTheBanner() {
        // Created without signing in, so the app runs as the account signed up next; that
        // account's own count in the banner is then 1.
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        runBlocking { app.api(emile.token).joinChallenge(challenge.code).getOrThrow() }
        val today = LocalDate.now()
        // Today's workout at midnight must still list above yesterday's 18:00 one, which shows
        // days are ordered before times.
        workout(remy, "Morning run", today, LocalTime.MIDNIGHT)
        workout(emile, "Soup swim", today.minusDays(1))
        workout(emile, "Knife drills", today.minusDays(1), LocalTime.of(18, 0))

        app.launch()

        // Day headers are expected in this pattern: full weekday, short month and day of month.
        val day = DateTimeFormatter.ofPattern("EEEE, MMM d")
        // Waits for a row of the older day before reading the tree, so both days have loaded.
        app.see("Knife drills")
        listOf(today.format(day), "Morning run", today.minusDays(1).format(day), "Knife drills", "Soup swim")
            .forEach { app.see(it) }
        // Days latest first, and a day's workouts latest first.
        val texts = app.texts()
        assertTrue(texts.indexOf("Morning run") < texts.indexOf("Knife drills"))
        assertTrue(texts.indexOf("Knife drills") < texts.indexOf("Soup swim"))
        // The banner, which loads on its own: Emile leads with 2 workouts, Remy has 1.
        fun banner(label: Int) = app.texts().let { it.getOrNull(it.indexOf(string(label)) - 1) }
        // Polled, since the banner loads separately from the feed.
        app.waitUntil { banner(R.string.leader) == "2" && banner(R.string.you) == "1" }
        app.see("days left", substring = true)
    }

    @Test
    fun theNextStartOpensTheChallengeOpenedLast() {
        val remy = app.signUp("Remy")
        app.challenge(remy, "Cheese Sprint")
        val soup = app.challenge(remy, "Soup Relay")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)

        app.press("Soup Relay")
        app.waitFor(hasText("Soup Relay"), count = 2)
        // Waits for the data store to hold the second challenge's id before closing; a relaunch
        // before that write could open the first one.
        app.waitUntil { runBlocking { DataStoreManager(app.context).lastOpenedChallengeId.first() } == soup.id }
        app.scenario.close()
        // A new launch after closing is a fresh start that reads the stored id.
        app.launch()
        app.waitFor(hasText("Soup Relay"), count = 2)
    }

    @Test
    fun feedLoadsTheNextPageAtItsEnd() {
        val remy = app.signUp("Remy")
        app.challenge(remy, "Cheese Sprint")
        // 25 workouts: the server sends 20 a page, latest first.
        (1..25).forEach { workout(remy, "Lap $it", LocalDate.now(), LocalTime.of(0, it)) }

        // Lap n is logged at minute n, so Lap 25 is the latest. The first page of 20 runs from Lap
        // 25 down to Lap 6, and Lap 1 only arrives with the second page.
        app.launch()
        app.see("Lap 25")
        assertTrue(!app.shows("Lap 1"))

        app.scrollDown()
        // Scrolls again on every poll, since the next page is appended below what is already
        // shown.
        app.waitUntil { app.scrollDown(); app.shows("Lap 1") }
    }

    @Test
    fun barsAndButtonsOpenTheirScreens() {
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        val id = challenge.id.toString()
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        val routes = app.recordRoutes()

        // Each opens its screen over the drawer; back returns to the feed.
        val feed = "Take/continue survey"
        // Log workout is found by its icon's description, not by text.
        listOf({ app.press("Rankings") }, { app.press("Rules") }, { app.press("Chat") }, { app.pressIcon("Log workout") })
            .forEach { open ->
                open()
                // The survey card leaving the tree shows the new screen has covered the feed
                // before back is pressed.
                app.waitUntil { !app.shows(feed) }
                app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                app.see(feed)
            }
        app.press(feed)
        // Five routes: four from the loop and one from the survey card, recorded in the order
        // pressed.
        app.waitUntil { routes.size == 5 }
        assertEquals(
            listOf(Route.ChallengeDetails(id), Route.Rules(id), Route.Chat(id), Route.ModifyWorkout(null, id), Route.Survey),
            routes
        )
    }

    @Test
    fun surveyCardGoesOnceTheSurveyIsDone() {
        app.challenge(app.signUp("Remy"), "Cheese Sprint")
        app.launch()
        app.see("Take/continue survey")

        // The flag is written straight to shared preferences with no UI step. The card must go
        // while the screen stays open, and apply's asynchronous write is covered by the polling
        // below.
        CoreModule.sharedPreferences(app.context).edit()
            .putBoolean(ActiveChallengeViewModel.SURVEY_COMPLETED_KEY, true).apply()

        app.waitUntil { !app.shows("Take/continue survey") }
    }

    @Test
    fun ownerEditsAndInvitesFromTheMenu() {
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        val routes = app.recordRoutes()

        app.pressIcon("More")
        app.press("Edit Challenge")
        // The edit route carries the challenge id as a string.
        app.waitUntil { routes == listOf(Route.ModifyChallenge(challenge.id.toString())) }
        app.see(string(R.string.startDate))
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

        app.pressIcon("More")
        app.press("Invite Friends")
        // Robolectric records the started chooser instead of showing it, and nextStartedActivity
        // takes it off that record.
        val chooser = shadowOf(app.context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The one-argument getParcelableExtra is deprecated on newer API levels; the shared intent
        // sits inside the chooser under EXTRA_INTENT.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The message must begin with the joinMe string followed by the quoted challenge name, and
        // end with the join code.
        assertTrue(text, text.startsWith(string(R.string.joinMe) + " \"Cheese Sprint\" "))
        assertTrue(text, text.endsWith("join?code=${challenge.code}"))
    }

    @Test
    fun memberLeavesAfterConfirmingOnly() {
        // The owner is created without signing in, so the app runs as a member who does not own
        // the challenge.
        val owner = app.signUp("Emile", signIn = false)
        val challenge = app.challenge(owner, "Garbage Dash")
        val remy = app.signUp("Remy")
        runBlocking { app.api(remy.token).joinChallenge(challenge.code).getOrThrow() }
        app.launch()
        app.waitFor(hasText("Garbage Dash"), count = 2)

        // A member who does not own the challenge cannot edit it.
        app.pressIcon("More")
        app.see("Leave Challenge")
        assertTrue(!app.shows("Edit Challenge"))
        app.press("Leave Challenge")
        app.see(string(R.string.areYouSureYouWantToLeave) + " Garbage Dash?")
        app.pressButton(string(R.string.noDontLeave))
        // The confirm button going away shows the dialog closed, and the membership must still be
        // active.
        app.waitUntil { !app.shows(string(R.string.yesLeave)) }
        assertEquals("active", app.server.store.membership(challenge.id, remy.id)?.status)

        app.pressIcon("More")
        app.press("Leave Challenge")
        app.pressButton(string(R.string.yesLeave))

        app.see(string(R.string.noParticipation))
        // Leaving removes the membership from the store, not only its status.
        assertNull(app.server.store.membership(challenge.id, remy.id))
    }
}
