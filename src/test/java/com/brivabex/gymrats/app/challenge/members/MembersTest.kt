/*
 * Tests for member management first seed the stub server's store directly: accounts, a challenge,
 * memberships, and the approval flag. Then the app launches and is driven through the Screens
 * helpers. Each step is checked against the screen and against the membership status the store
 * holds. The challenge's approval flag decides whether a join becomes an active membership or a
 * pending request. status() reads the store from the test thread while the server thread may be
 * changing it.
 */
package com.brivabex.gymrats.app.challenge.members

import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.challenge.home.press
import com.brivabex.gymrats.app.challenge.home.pressButton
import com.brivabex.gymrats.app.challenge.home.see
import com.brivabex.gymrats.app.challenge.home.seeSnackbarAfter
import com.brivabex.gymrats.app.challenge.home.shows
import com.brivabex.gymrats.app.challenge.home.type
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An admin's member management, the review of requests to join, banned members, and a member's
 * own requests to join.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class MembersTest {
    /**
     * AppRule provides the stub server and its store, the Compose rule, the activity scenario and
     * the context used below.
     */
    @get:Rule
    val app = AppRule()

    private fun string(id: Int) = app.context.getString(id)

    /**
     * The join goes through the API with that account's token. getOrThrow fails the test if the
     * server refuses.
     */
    private fun join(account: Account, challenge: Challenge) =
        runBlocking { app.api(account.token).joinChallenge(challenge.code).getOrThrow() }

    /**
     * The flag is set after creation, so the owner's own membership stays as it is and only later
     * joins wait for approval.
     */
    private fun approvalChallenge(owner: Account, name: String): Challenge =
        app.challenge(owner, name).also { app.server.store.challenges[it.id]!!.newMembersRequireApproval = true }

    /** The account's membership status at the stub server (read again if the server changed it meanwhile). */
    private fun status(challenge: Challenge, account: Account): String? {
        // A ConcurrentModificationException means the server changed the memberships during the
        // read; the loop reads again until a read completes.
        while (true) {
            try {
                return app.server.store.membership(challenge.id, account.id)?.status
            } catch (_: ConcurrentModificationException) {
            }
        }
    }

    /**
     * Goes back through the dispatcher, as the system back gesture would.
     */
    private fun back() = app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** Opens member management as the challenge's settings do, then the request of [name]. */
    private fun openRequest(challenge: Challenge, requests: String, name: String) {
        // Opens the screen by its route, so navigation from the challenge settings is not needed.
        app.navigate(Route.ChallengeMemberManagement(challenge.id.toString()))
        app.press(requests)
        app.see(name)
        app.pressButton(string(R.string.view))
        // The header joins the label and the challenge name with one space, for example "… Cheese
        // Sprint".
        app.see(string(R.string.has_requested_to_join) + " " + challenge.name)
    }

    @Test
    fun adminAcceptsARequestFromMemberManagement() {
        val remy = app.signUp("Remy")
        val colette = app.signUp("Colette", signIn = false)
        val emile = app.signUp("Emile", signIn = false)
        val challenge = app.challenge(remy, "Cheese Sprint")
        join(colette, challenge)
        // Colette joined before the flag and is an active member. Emile joins after it, so his
        // join is only a request.
        app.server.store.challenges[challenge.id]!!.newMembersRequireApproval = true
        join(emile, challenge)
        app.launch()
        // The test waits until the name appears twice, the sign that the signed-in home with the
        // challenge has loaded.
        app.waitFor(hasText("Cheese Sprint"), count = 2)

        app.navigate(Route.ChallengeMemberManagement(challenge.id.toString()))
        app.see(string(R.string.one_member_request))
        listOf(string(R.string.view_banned_members), "Remy", "Admin", "Colette").forEach { app.see(it) }
        // A pending request is not listed among the members.
        assertTrue(!app.shows("Emile"))

        app.press(string(R.string.one_member_request))
        app.see("Emile")
        app.pressButton(string(R.string.view))
        app.see(string(R.string.has_requested_to_join) + " Cheese Sprint")
        app.pressButton(string(R.string.accept))

        app.see(string(R.string.no_membership_requests))
        // Accepting turns the pending membership into an active one on the server.
        assertEquals("active", status(challenge, emile))
        back()
        // Back on management, the request count reads none and Emile is now listed among the
        // members.
        app.see(string(R.string.no_member_requests))
        app.see("Emile")
    }

    @Test
    fun adminIgnoresBansAndBlocksRequests() {
        val remy = app.signUp("Remy")
        val (emile, colette, alfredo) = listOf("Emile", "Colette", "Alfredo").map { app.signUp(it, signIn = false) }
        val challenge = approvalChallenge(remy, "Cheese Sprint")
        listOf(emile, colette, alfredo).forEach { join(it, challenge) }
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)

        // The label is the count of requests followed by one space and the plural text.
        openRequest(challenge, "3 " + string(R.string.member_requests), "Emile")
        app.pressButton(string(R.string.ignore))
        // Back on the requests, which no longer hold Emile's.
        app.waitUntil { status(challenge, emile) == null && !app.shows("Emile") }
        app.see("Colette")

        app.press("Colette")
        app.pressButton(string(R.string.ban))
        // Back on the requests, which no longer hold the banned one's.
        app.waitUntil { status(challenge, colette) == "banned" && !app.shows("Colette") }

        app.press("Alfredo")
        app.pressButton(string(R.string.block))
        app.see(string(R.string.no_membership_requests))
        // Blocking adds Alfredo to Remy's blocked set on the server and also removes his request.
        assertTrue(alfredo.id in app.server.store.accounts[remy.id]!!.blocked)
        assertNull(status(challenge, alfredo))
    }

    @Test
    fun acceptingAWithdrawnRequestTellsWhy() {
        val remy = app.signUp("Remy")
        val emile = app.signUp("Emile", signIn = false)
        val challenge = approvalChallenge(remy, "Cheese Sprint")
        join(emile, challenge)
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        // The test stops on the request's detail screen, with Accept showing.
        openRequest(challenge, string(R.string.one_member_request), "Emile")

        // Emile withdraws meanwhile.
        runBlocking { app.api(emile.token).deletePendingMembershipRequest(challenge.id.toString()).getOrThrow() }
        // Every GymRatsApi sends the token set last: the app's is Remy's again.
        app.api(remy.token)
        // The server's answer shows; the request stays on screen.
        app.seeSnackbarAfter("This request was already handled.") { app.pressButton(string(R.string.accept)) }
        // Accept still showing proves the detail screen did not close after the refusal.
        assertTrue(app.shows(string(R.string.accept)))
        assertNull(status(challenge, emile))
    }

    @Test
    fun adminUnbansABannedMember() {
        val remy = app.signUp("Remy")
        val emile = app.signUp("Emile", signIn = false)
        val challenge = app.challenge(remy, "Cheese Sprint")
        join(emile, challenge)
        // The ban is made through Remy's API before launch, so the banned list already holds
        // Emile.
        runBlocking { app.api(remy.token).banMember(challenge.id.toString(), emile.id.toString()).getOrThrow() }
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        app.navigate(Route.ChallengeMemberManagement(challenge.id.toString()))

        app.press(string(R.string.view_banned_members))
        app.see(string(R.string.banned_members))
        app.see("Emile")
        // Dismissing the question keeps the ban.
        app.pressButton(string(R.string.unban))
        app.pressButton(string(R.string.dismiss))
        // The test waits for the dialog to close before reading the store, so the status is read
        // after the dismissal has been handled.
        app.waitUntil { !app.shows(string(R.string.dismiss)) }
        assertEquals("banned", status(challenge, emile))

        app.pressButton(string(R.string.unban))
        app.pressButton(string(R.string.ok))
        // After confirming, the list is empty and the membership is removed rather than changed
        // back to active.
        app.see(string(R.string.no_banned_members))
        assertNull(status(challenge, emile))
    }

    @Test
    fun memberWithdrawsARequestToJoin() {
        val remy = app.signUp("Remy")
        // Emile owns the approval challenge, so Remy's join of it can only be a request.
        val challenge = approvalChallenge(app.signUp("Emile", signIn = false), "Garbage Dash")
        // Remy's own challenge gives the launch a home to land on.
        app.challenge(remy, "Cheese Sprint")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)

        // Asking to join through the code and its preview.
        app.press(string(R.string.joinChallenge))
        // The code goes into the screen's first text field.
        app.type(challenge.code)
        app.pressButton(string(R.string.join))
        app.see("Garbage Dash")
        // The first Join submits the code and shows the preview; this second Join sends the
        // request.
        app.pressButton(string(R.string.join))
        // The wait ends only when the request is pending on the server and the preview has closed.
        app.waitUntil { status(challenge, remy) == "pending" && !app.shows(string(R.string.join)) }

        // Nothing in the app leads here: opened by its route.
        app.navigate(Route.OutgoingMembershipRequests)
        app.see(string(R.string.youAreWaiting))
        app.see("Garbage Dash")
        app.pressButton(string(R.string.remove_from_request_to_join))
        app.see(string(R.string.challenge_delete_request))
        app.pressButton(string(R.string.cancel_answer))
        app.waitUntil { !app.shows(string(R.string.challenge_delete_request)) }
        // Cancelling the question keeps the request pending.
        assertEquals("pending", status(challenge, remy))

        app.pressButton(string(R.string.remove_from_request_to_join))
        app.pressButton(string(R.string.delete_application))
        app.see(string(R.string.no_membership_requests))
        // Deleting removes the membership, so the store has no status for it.
        assertNull(status(challenge, remy))
    }
}
