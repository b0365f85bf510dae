/*
 * Covers joining a challenge from the home screen through the join screen and its preview, and
 * from a code held in deepLinkRepo. Each test seeds accounts and challenges before app.launch.
 * Owners are often signed up without signing in, so the app runs as the account that is joining.
 * Results are checked on screen and in the server's membership records. A held code must open the
 * preview and then be cleared.
 */
package com.brivabex.gymrats.app.challenge.home

import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.repository.DeepLinkRepo
import com.brivabex.gymrats.app.support.AppRule
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home without challenges, joining by code through the preview, and a Branch link's code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class HomeJoinTest {
    @get:Rule
    val app = AppRule()

    private fun string(id: Int) = app.context.getString(id)

    /**
     * The one-argument type here is AppRule's own, not the labelled helper in Taps.
     */
    private fun typeCode(text: String) {
        app.type(text)
        app.pressButton(string(R.string.join))
    }

    @Test
    fun homeWithoutChallengesLeadsToCreateAndJoin() {
        app.signUp("Remy")
        app.launch()
        app.see(string(R.string.noParticipation))

        app.pressButton(string(R.string.createChallenge))
        app.see(string(R.string.startDate))
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.pressButton(string(R.string.joinChallenge))
        app.see(string(R.string.enterAnInvite))
    }

    @Test
    fun joinByInviteLinkThroughThePreview() {
        val owner = app.signUp("Emile", signIn = false)
        val challenge = app.challenge(owner, "Garbage Dash")
        val remy = app.signUp("Remy")
        app.launch()
        app.pressButton(string(R.string.joinChallenge))

        // A full link is typed rather than a bare code, and the preview naming the challenge shows
        // the code was read out of it.
        typeCode("https://share.app.example/join?code=${challenge.code}")

        // The preview shows the challenge the code names; joining opens it in the drawer.
        app.see("Garbage Dash")
        app.pressButton(string(R.string.join))
        app.waitFor(hasText("Garbage Dash"), count = 2)
        assertEquals("active", app.server.store.membership(challenge.id, remy.id)?.status)
    }

    @Test
    fun emptyOrUnknownCodeJoinsNothing() {
        app.signUp("Remy")
        app.launch()
        app.pressButton(string(R.string.joinChallenge))

        // Pressing Join with the field still empty must show the required error.
        app.pressButton(string(R.string.join))
        app.see(string(R.string.required))

        typeCode("NOPE1")
        // The server's not-found message is shown as sent, and no membership is created.
        app.see("Challenge not found with code: NOPE1")
        assertEquals(0, app.server.store.memberships.size)
    }

    @Test
    fun codesOfChallengesAlreadyJoinedOpenThem() {
        val remy = app.signUp("Remy")
        // The drawer opens on the challenge that started first.
        val cheese = app.challenge(remy, "Cheese Sprint", start = LocalDate.now().minusDays(1))
        app.challenge(remy, "Soup Squats")
        val garbage = app.challenge(app.signUp("Emile", signIn = false), "Garbage Dash")
        app.launch()
        app.waitFor(hasText("Soup Squats"), count = 2)

        // A challenge in the app's list (the code's case does not matter).
        app.press(string(R.string.joinChallenge))
        // The lowercase code must still open the already joined challenge.
        typeCode(cheese.code.lowercase())
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        app.waitUntil { !app.shows(string(R.string.enterAnInvite)) }

        // One joined elsewhere since the list was loaded: the server says so and the list reloads.
        runBlocking { app.api(remy.token).joinChallenge(garbage.code).getOrThrow() }
        app.press(string(R.string.joinChallenge))
        typeCode(garbage.code)
        app.waitFor(hasText("Garbage Dash"), count = 2)
        app.waitUntil { !app.shows(string(R.string.enterAnInvite)) }
        // Three memberships, one per challenge; joining by code in the app added no duplicate.
        assertEquals(3, app.server.store.memberships.count { it.accountId == remy.id })
    }

    @Test
    fun branchLinkCodeOpensThePreview() {
        val owner = app.signUp("Emile", signIn = false)
        val challenge = app.challenge(owner, "Garbage Dash")
        app.challenge(app.signUp("Remy"), "Cheese Sprint")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)

        // As MainActivity's Branch callback does with the link's "code" metadata.
        app.scenario.onActivity { runBlocking { it.deepLinkRepo.setCode(challenge.code) } }

        // The preview must open over the drawer that is already showing.
        app.see("Garbage Dash")
        app.see(string(R.string.join))
        // The held code is cleared once the preview has taken it, so it cannot open the preview
        // again.
        app.scenario.onActivity { assertEquals(null, it.deepLinkRepo.code.value) }
    }

    @Test
    fun branchLinkCodeKeptFromBeforeTheStartOpensThePreviewFirst() {
        val challenge = app.challenge(app.signUp("Emile", signIn = false), "Garbage Dash")
        val remy = app.signUp("Remy")
        app.challenge(remy, "Cheese Sprint")
        // A link that opened the app before the drawer showed (before signing in, say).
        runBlocking { DeepLinkRepo(app.context).setCode(challenge.code) }

        // The code stored before launch must be picked up on the first start.
        app.launch()

        app.see("Garbage Dash")
        app.pressButton(string(R.string.join))
        // Joined, the drawer opens anew on the challenge it opens first.
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        // The membership is active on the server after joining from the preview.
        assertEquals("active", app.server.store.membership(challenge.id, remy.id)?.status)
    }
}
