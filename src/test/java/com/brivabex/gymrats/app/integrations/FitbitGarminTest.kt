/*
 * Drives linking and unlinking of the two authorize-page integrations through the app's UI against
 * the rule's server. openIntegration signs up, creates a challenge, launches the app and opens the
 * chosen integration from the import screen, and toggle flips its single switch. OAuthReturn then
 * takes the opened authorize URL, follows it to the return link and hands that link to the running
 * activity. Results are checked in the server's account store and in the switch state. Garmin's
 * two settings are read through an AppIntegrationService built with the token saved by
 * openIntegration, and the last test calls activeIntegrations directly without any UI.
 */
package com.brivabex.gymrats.app.integrations

import android.net.Uri
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AppIntegrationService
import com.brivabex.gymrats.app.service.HealthConnectService
import com.brivabex.gymrats.app.support.AppRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Fitbit and Garmin, opened from the import screen's list of integrations (as the workout screen
 * leads there): the switch opens the service's authorize page, and the code its return link
 * carries, handed to the app as a browser does, completes the link.
 */
@RunWith(RobolectricTestRunner::class)
class FitbitGarminTest {
    @get:Rule
    val app = AppRule()

    private fun openIntegration(name: String): Account {
        val account = app.signUp("Remy")
        app.challenge(account, "Cheese Sprint")
        app.launch()
        // Waits for two nodes showing the challenge name, so navigation starts from a loaded
        // screen.
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        // Opens the import screen through its route instead of tapping through the workout screen.
        app.navigate(Route.ImportWorkout(null, "initial"))
        app.tap(name)
        // The integration screen is ready once its switch exists.
        app.waitFor(isToggleable())
        // Saved for integrations(), whose API client must carry this account's own token.
        token = account.token
        return account
    }

    /**
     * Each integration screen here has one toggleable node, and onNode fails if it matches none or
     * several.
     */
    private fun toggle() = app.compose.onNode(isToggleable()).performClick()

    /** The Garmin switches as the app keeps them (an API client of the test's own clears the
     * app's shared token unless it carries the same one). */
    private fun integrations() =
        AppIntegrationService(app.api(token), HealthConnectService(app.context), app.context)

    /**
     * Null until openIntegration runs, so integrations() gives a usable client only after that
     * call.
     */
    private var token: String? = null

    @Test
    fun fitbitLinksWithTheCodeOfItsAuthorizePageAndUnlinks() {
        val account = openIntegration("Fitbit")
        app.waitForText(app.context.getString(R.string.fitbitConnection))
        app.compose.onNode(isToggleable()).assertIsOff()

        toggle()
        // Follows the authorize URL to its redirect without a browser, then delivers the return
        // link to the running activity as a new intent.
        OAuthReturn.open(app, OAuthReturn.approve(OAuthReturn.openedUrl(app)))

        // The server's flag proves the code was exchanged, and the switch is checked only after it
        // is set.
        app.waitUntil { app.server.store.accounts[account.id]!!.fitbitConnected }
        app.waitFor(isToggleable())
        app.compose.onNode(isToggleable()).assertIsOn()

        // A second toggle unlinks, and the server flag must go false before the switch is read
        // again.
        toggle()
        app.waitUntil { !app.server.store.accounts[account.id]!!.fitbitConnected }
        app.waitFor(isToggleable())
        app.compose.onNode(isToggleable()).assertIsOff()
    }

    @Test
    fun fitbitRefusesACodeItsPageNeverGave() {
        val account = openIntegration("Fitbit")
        toggle()
        // Consumes the opened authorize page without approving it, so the link handed back next
        // carries a code the page never issued.
        OAuthReturn.openedUrl(app)
        OAuthReturn.open(app, Uri.parse("gymrats://fitbit?code=made-up"))

        app.waitForText("The authorization code is not valid.")
        app.compose.onNode(isToggleable()).assertIsOff()
        assertFalse(app.server.store.accounts[account.id]!!.fitbitConnected)
    }

    @Test
    fun garminLinksTurnsOnTrainingAndHealthAndUnlinksClearingThem() {
        val account = openIntegration("Garmin")
        app.waitForText(app.context.getString(R.string.garminConnection))

        toggle()
        val url = OAuthReturn.openedUrl(app)
        // The page opens in the device's language.
        assertTrue(url, url.endsWith("&hl=en"))
        OAuthReturn.open(app, OAuthReturn.approve(url))

        app.waitUntil { app.server.store.accounts[account.id]!!.garminConnected }
        // Polls both settings through new service instances until the app has turned training and
        // health on after the link.
        app.waitUntil { runBlocking { integrations().garminTrainingEnabled.first() && integrations().garminHealthEnabled.first() } }
        app.waitFor(isToggleable())
        app.compose.onNode(isToggleable()).assertIsOn()

        toggle()
        app.waitUntil { !app.server.store.accounts[account.id]!!.garminConnected }
        // Unlinking must turn both settings back off, not only clear the server flag.
        app.waitUntil { runBlocking { !integrations().garminTrainingEnabled.first() && !integrations().garminHealthEnabled.first() } }
        app.waitFor(isToggleable())
        app.compose.onNode(isToggleable()).assertIsOff()
    }

    @Test
    fun garminRefusesAVerifierItsPageNeverGave() {
        val account = openIntegration("Garmin")
        toggle()
        OAuthReturn.openedUrl(app)
        // Garmin's return link carries oauth_verifier instead of code, and a made-up one gets the
        // same error text as Fitbit's.
        OAuthReturn.open(app, Uri.parse("gymrats://garmin?oauth_verifier=made-up"))

        app.waitForText("The authorization code is not valid.")
        app.compose.onNode(isToggleable()).assertIsOff()
        assertFalse(app.server.store.accounts[account.id]!!.garminConnected)
    }

    @Test
    fun activeIntegrationsNameTheLinkedServicesAndFailWhenAStatusFails() {
        // Only the server account is needed, because this test calls the service directly and
        // never launches the app.
        val account = app.signUp("Emile", signIn = false)
        // Builds a fresh service for each call, so each token is used on its own API client.
        fun active(token: String?) = runBlocking {
            AppIntegrationService(app.api(token), HealthConnectService(app.context), app.context).activeIntegrations()
        }
        // Only the Garmin flag is set on the server, so the list holds just GARMIN.
        app.server.store.accounts[account.id]!!.garminConnected = true
        assertEquals(listOf(AppIntegration.GARMIN), active(account.token).getOrThrow())
        // Signed out, the statuses fail, and so does the whole list.
        assertTrue(active(null).isFailure)
    }
}
