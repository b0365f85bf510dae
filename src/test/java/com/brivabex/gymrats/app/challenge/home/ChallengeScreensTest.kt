/*
 * Drives the challenge screens that are not the active feed against AppRule's in-process server:
 * upcoming, completed, details and stats, and invite. The tests seed memberships, teams and
 * workouts through app.api under runBlocking, and some flip fields on the server's stored
 * challenges directly. They then check text on screen, routes from app.recordRoutes, the server's
 * store, and the share text read from the intent Robolectric records. sharedText consumes one
 * started activity per call, so each share in a test is read in turn.
 */
package com.brivabex.gymrats.app.challenge.home

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import java.time.LocalDate
import java.time.LocalTime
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
 * The upcoming and completed challenge screens, the list of completed ones, the details and stats
 * screen, and the invite screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ChallengeScreensTest {
    @get:Rule
    val app = AppRule()

    private fun string(id: Int) = app.context.getString(id)

    /**
     * Joins as the account; getOrThrow fails the test during setup if the join is refused.
     */
    private fun join(account: Account, code: String) = runBlocking { app.api(account.token).joinChallenge(code).getOrThrow() }

    private fun workout(account: Account, title: String, day: LocalDate) = runBlocking {
        app.api(account.token).postWorkout(title, null, 30, null, null, null, null, day, LocalTime.MIDNIGHT).getOrThrow()
    }

    /**
     * Waits up to 5 seconds for a started chooser, then takes the shared intent out of it.
     * peekNextStartedActivity leaves the record alone, while nextStartedActivity removes it, so a
     * later call sees the next share.
     */
    private fun sharedText(): String {
        val started = shadowOf(app.context as Application)
        app.waitUntil(5_000) { started.peekNextStartedActivity() != null }
        @Suppress("DEPRECATION")
        val send = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        return send.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun upcomingChallengeShowsItsMembersTeamsAndLeaves() {
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        // Days 3 through 30 from now, counting both ends, make the 28 days the span line must
        // show.
        val challenge = app.challenge(remy, "Cheese Sprint", LocalDate.now().plusDays(3), LocalDate.now().plusDays(30))
        join(emile, challenge.code)
        // Teams are switched on directly in the server's store, since a team is created right
        // after.
        app.server.store.challenges[challenge.id]!!.teamsEnabled = true
        runBlocking { app.api(remy.token).createTeam(challenge.id.toString(), "Rats Royale", null).getOrThrow() }
        val id = challenge.id.toString()
        app.launch()

        app.see(string(R.string.upcomingChallengeHelp))
        listOf(challenge.code, string(R.string.teams), "Rats Royale", string(R.string.rats), "Remy", "Emile")
            .forEach { app.see(it) }
        app.see(string(R.string.spans) + " 28 days")
        val routes = app.recordRoutes()
        app.press(string(R.string.rules))
        // Waits for both the route and the help text leaving, so back is pressed on the Rules
        // screen and not during the transition.
        app.waitUntil { routes == listOf(Route.Rules(id)) && !app.shows(string(R.string.upcomingChallengeHelp)) }
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.see(string(R.string.upcomingChallengeHelp))

        app.pressButton(string(R.string.inviteFriends))
        assertTrue(sharedText().endsWith("join?code=${challenge.code}"))

        app.pressIcon("More")
        app.press("Leave Challenge")
        app.pressButton(string(R.string.yesLeave))
        app.see(string(R.string.noParticipation))
        // Only the leaver's membership goes; the other member stays active.
        assertNull(app.server.store.membership(challenge.id, remy.id))
        assertEquals("active", app.server.store.membership(challenge.id, emile.id)?.status)
    }

    @Test
    fun completedChallengeFromTheDrawersList() {
        val today = LocalDate.now()
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        // From 30 to 21 days ago, counting both ends, is 10 days. All three workouts fall inside
        // it.
        val challenge = app.challenge(remy, "Cheese Sprint", today.minusDays(30), today.minusDays(21))
        join(emile, challenge.code)
        workout(remy, "Run", today.minusDays(25))
        workout(emile, "Swim", today.minusDays(24))
        workout(emile, "Bike", today.minusDays(23))
        app.launch()

        // Not active: the drawer opens on the home without challenges; the list has it.
        app.see(string(R.string.noParticipation))
        app.press(string(R.string.completedChallenges))
        app.press("Cheese Sprint")

        app.see("Fellow Rats")
        // 3 workouts over the challenge's 10 days by 2 members; Emile logged most.
        app.see(" ${string(R.string.wereLogged)} 10 ${string(R.string.daysBy)} 2 ", substring = true)
        // The total of 3 starts its own text node, so it is matched by prefix.
        assertTrue(app.texts().any { it.startsWith("3 ") && it.contains(string(R.string.wereLogged)) })
        app.see("${string(R.string.congratsTo)} Emile ${string(R.string.onFirstPlace)}", substring = true)
        app.see("Remy")

        // Two late entries for Remy; pulling the list down reloads the rankings.
        workout(remy, "Row", today.minusDays(22))
        workout(remy, "Lift", today.minusDays(22))
        // Swipes the first lazy list down from its centre to its bottom edge; the new leader shows
        // only if the rankings are fetched again.
        app.compose.onAllNodes(hasScrollToIndexAction())[0].performTouchInput { swipeDown(startY = centerY, endY = bottom) }
        app.see("${string(R.string.congratsTo)} Remy ${string(R.string.onFirstPlace)}", substring = true)
    }

    @Test
    fun detailsShowProgressMembersRankingsAndStats() {
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        join(emile, challenge.code)
        workout(emile, "Swim", LocalDate.now())
        app.server.store.challenges[challenge.id]!!.teamsEnabled = true
        runBlocking { app.api(remy.token).createTeam(challenge.id.toString(), "Rats Royale", null).getOrThrow() }
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)

        app.press("Rankings")

        app.see(challenge.code)
        // Two members, shown with the lowercase form of the rats string.
        listOf(string(R.string.teams), string(R.string.teamRankings), "2 ${string(R.string.rats).lowercase()}",
            string(R.string.individualRankings), string(R.string.groupStats), string(R.string.totalWorkouts))
            .forEach { app.see(it) }
        app.see(string(R.string.finishes) + " ", substring = true)
        val texts = app.texts()
        val rankings = texts.indexOf(string(R.string.individualRankings))
        // The member with a workout must appear after the rankings heading and before the member
        // with none, so it ranks first.
        assertTrue(texts.toString(), texts.indexOf("Emile") in rankings until texts.indexOf("Remy"))
        val routes = app.recordRoutes()
        app.pressIcon(string(R.string.newTeam))
        // A new team is opened with null in place of a team.
        app.waitUntil { routes == listOf(Route.ModifyTeam(challenge.id.toString(), null)) }
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // tap also handles text that takes only pointer input.
        app.tap(string(R.string.invite))
        assertTrue(sharedText().endsWith("join?code=${challenge.code}"))
    }

    @Test
    fun inviteScreenSharesCopiesAndGoesToTheChallenge() {
        val challenge = app.challenge(app.signUp("Remy"), "Cheese Sprint")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)

        // Nothing in the app leads here: opened by its route.
        app.navigate(Route.InviteToChallenge(challenge.id.toString()))

        app.see(string(R.string.challengeCreatedSendInvite))
        // The full share link is expected both on screen and on the clipboard.
        val link = "https://share.example/join?code=${challenge.code}"
        app.see(link)
        app.pressButton("Share")
        assertTrue(sharedText().endsWith("join?code=${challenge.code}"))
        app.pressIcon("Copy")
        val clipboard = app.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first item of the platform clipboard's primary clip holds the copied text.
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text)

        app.pressButton("Go To Challenge")
        // The link leaving the screen shows the invite screen closed before the drawer is checked.
        app.waitUntil { !app.shows(link) }
        app.waitFor(hasText("Cheese Sprint"), count = 2)
    }
}
