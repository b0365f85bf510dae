/*
 * Covers the Pro flow through the app's UI against the rule's server. start signs up, creates a
 * challenge and launches the app, tap clicks clickable matches in the merged tree, and clocksUntil
 * advances the looper and compose clocks together. Purchase outcomes depend on BillingStandIn,
 * where setPaid marks an account paid before the tap, and isPro reads pro status from the server
 * store. The group limit test sets up its memberships through the API before launching, and the ad
 * test calls AdService on an IO thread.
 */
package com.brivabex.gymrats.app.pro

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.ProAttribution
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AdService
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.FillResult
import com.brivabex.gymrats.app.service.MafiaService
import com.brivabex.gymrats.app.support.AppRule
import gymrats.standin.BillingStandIn
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Pro: the guard in front of Pro-only screens, the paywall, whose billing is the stand-in
 * (stubs/java/gymrats/standin/BillingStandIn.kt), the welcome after a purchase, the group limit
 * and the ads' fill. Nothing in the app navigates to the group limit screen, so it opens through
 * its route; the paywall opens from the guard as the app does, or through its route as the other
 * screens' view models open it.
 */
@RunWith(RobolectricTestRunner::class)
class ProTest {
    @get:Rule
    val app = AppRule()

    /**
     * The paywall's package label, used both to confirm the paywall is shown and to buy.
     */
    private val pkg = "GymRats Pro (annual) · \$29.99"

    private fun string(id: Int) = app.context.getString(id)

    /**
     * Checks once without waiting; true if any merged node shows the text.
     */
    private fun shows(text: String) = app.compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun start(): Account {
        val me = app.signUp("Remy")
        app.challenge(me, "Cheese Sprint")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        return me
    }

    /** Clicks the first clickable node that matches in the merged tree (a button holds its text). */
    private fun tap(matcher: SemanticsMatcher) {
        val clickable = matcher.and(hasClickAction())
        app.waitUntil { app.compose.onAllNodes(clickable).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onAllNodes(clickable)[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun tap(text: String) = tap(hasText(text))

    /**
     * Runs the main looper's clock and the compose clock on together, frame by frame, as a device's
     * one clock does, until [condition] holds. On its own the compose clock runs a transition to its
     * end while the looper's clock stands still, so a view model gone at the transition's end would
     * miss its delay(); and the welcome's confetti never lets compose idle.
     */
    private fun clocksUntil(condition: () -> Boolean) {
        // Frames become manual from here on, and autoAdvance stays off for the rest of the test.
        app.compose.mainClock.autoAdvance = false
        app.compose.waitUntil(20_000) {
            // 16 ms per step keeps the looper in step with advanceTimeByFrame, about one frame at
            // 60 Hz.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            app.compose.mainClock.advanceTimeByFrame()
            condition()
        }
    }

    /**
     * Reads the server's record, not the app's cached account.
     */
    private fun isPro(account: Account) = app.server.store.account(account.id).pro

    @Test
    fun anAccountThatIsNotProSeesTheGuardAndGoesOnToThePaywall() {
        start()
        // The rat pack screen's add button leads to the Pro-only form.
        app.navigate(Route.RatPack)
        // A new rat pack is Pro-only: the guard shows instead of its form.
        tap(hasContentDescription(string(R.string.add)))
        app.waitForText(string(R.string.proGuardTitle))
        // The form's public listing option is absent, which shows the form itself never opened.
        assertFalse(shows(string(R.string.public_listing)))

        tap(string(R.string.getPro))
        app.waitForText(pkg)
    }

    @Test
    fun anUnpaidPurchaseStaysOnThePaywall() {
        val me = start()
        app.navigate(Route.Paywall(ProAttribution.GroupLimit))

        // Without setPaid the purchase stays pending, so the paywall remains and the server never
        // marks the account pro.
        tap(pkg)

        app.waitForText("The payment is pending.", substring = true)
        assertTrue(shows(pkg))
        assertFalse(isPro(me))
    }

    @Test
    fun aPaidPurchaseWelcomesTheAccountToPro() {
        val me = start()
        app.navigate(Route.Paywall(ProAttribution.CustomTheme))
        app.waitForText(pkg)
        // Marks this account's id as paid before the tap, so the purchase completes.
        BillingStandIn.setPaid(me.id.toString())

        tap(pkg)

        // The billing backend told the server; the welcome polls the account until it is pro.
        app.waitUntil { isPro(me) }
        // The welcome appears only while both clocks run together; see clocksUntil.
        clocksUntil { shows(string(R.string.welcomeToPro)) }
        // It stays: the drawer's own first screen, worked out meanwhile, does not replace it.
        Thread.sleep(300)
        // After 300 ms of real time, twenty more frames of both clocks must pass with the welcome
        // still showing.
        var frames = 0
        clocksUntil { ++frames == 20 }
        assertTrue(shows(string(R.string.welcomeToPro)))
        assertTrue(isPro(me))
        // The app's stored account, read through a fresh AuthRepo, must be pro as well, not only
        // the server's record.
        assertEquals(true, AuthRepo(app.context, null, CoreModule.sharedPreferences(app.context)).currentAccount.pro)
    }

    @Test
    fun theWelcomeWaitsWhileNoPurchaseMadeTheAccountPro() {
        val me = start()
        // Opened directly, with no purchase behind it.
        app.navigate(Route.WelcomeToPro(replace = false))

        app.waitForText(string(R.string.welcomeToProActivating))
        // It asks the server again every 200 ms; a second of asking finds the account no more pro.
        repeat(20) {
            // Each step gives 50 ms of real time and 50 ms of looper time, so twenty steps cover
            // about a second on both clocks, several of the 200 ms polls.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        app.waitForText(string(R.string.welcomeToProActivating))
        assertFalse(shows(string(R.string.welcomeToPro)))
        assertFalse(isPro(me))
    }

    @Test
    fun theGroupLimitLeavesAGroupWithdrawsARequestAndOffersPro() {
        val me = app.signUp("Remy")
        // The other account owns both challenges, so the signed-in account only ever leaves them.
        val owner = app.signUp("Emile", signIn = false)
        val joined = app.challenge(owner, "Cheese Sprint")
        val asked = app.challenge(owner, "Soup Squats")
        // Set before joining, so the second join becomes a request pending approval, which still
        // appears in memberships.
        app.server.store.challenges.getValue(asked.id).newMembersRequireApproval = true
        runBlocking {
            // Both joins go through the API before launch, so the group limit screen lists the
            // group and the request.
            app.api(me.token).joinChallenge(joined.code).getOrThrow()
            app.api(me.token).joinChallenge(asked.code).getOrThrow()
        }
        fun member(challengeId: Int) = app.server.store.memberships.any { it.challengeId == challengeId && it.accountId == me.id }
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        app.navigate(Route.GroupLimit)
        // The pending request's label shows once the screen has loaded.
        app.waitForText(string(R.string.pendingMembership))

        // The group first, then the request, each through its own confirmation.
        tap(string(R.string.leave))
        tap(string(R.string.yesLeave))
        app.waitUntil { !member(joined.id) }
        assertTrue(member(asked.id))
        // Waiting until only one Leave button remains keeps the next tap off the row that was just
        // removed.
        app.waitUntil { app.compose.onAllNodes(hasText(string(R.string.leave))).fetchSemanticsNodes().size == 1 }
        tap(string(R.string.leave))
        tap(string(R.string.yesLeave))
        app.waitUntil { !member(asked.id) }

        tap(string(R.string.getPro))
        app.waitForText(pkg)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun anAdThatTheNetworkDoesNotFillFallsBackToTheRatPack() {
        // Only the server side is needed; the app is never launched.
        val me = app.signUp("Remy", signIn = false)
        val challenge = app.challenge(me, "Cheese Sprint")
        // The ad network (its stand-in) never fills, so the server's fallback is shown.
        val fill = GlobalScope.async(Dispatchers.IO) {
            AdService(app.api(me.token), MafiaService()).fillAd(challenge.id.toString(), app.context)
        }
        app.waitUntil { fill.isCompleted }
        assertEquals(FillResult.GetRackPack, runBlocking { fill.await() })
    }
}
