/*
 * Tests linking social accounts on the social links screen. open() signs in, launches, and
 * navigates to the screen by its route. tapRow() picks a network by its index among the three
 * clickable rows. OAuthReturn reads the URL the app opened, approves it on the server's authorize
 * page and hands the return link back to the app. Results are checked on screen and on the
 * server's account record through server().
 */
package com.brivabex.gymrats.app.ratpack

import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.integrations.OAuthReturn
import com.brivabex.gymrats.app.integrations.tap
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Linking TikTok and X (Twitter) to the account, on the social links screen. Nothing in the app
 * navigates to Route.SocialLinkSettings, so it is opened through its route. The service's
 * authorize page is the stub's; its return link is handed to the app as a browser does. Instagram opens its React Native screen, which is not started in these tests.
 */
@RunWith(RobolectricTestRunner::class)
class SocialLinksTest {
    @get:Rule
    val app = AppRule()

    private lateinit var account: Account

    private fun open() {
        account = app.signUp("Remy")
        app.challenge(account, "Cheese Sprint")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        app.navigate(Route.SocialLinkSettings)
        app.waitForText(app.context.getString(R.string.connect_social_links))
    }

    private fun server() = app.server.store.accounts.getValue(account.id)

    /** Taps the row of a network: Instagram, TikTok, then X; their labels sit above them. */
    private fun tapRow(index: Int) {
        // A row matches when it is clickable and shows either the not-connected text or a handle
        // containing "remy". Waiting for exactly three avoids tapping before every row is laid
        // out. Index 1 is TikTok and index 2 is X.
        val rows = hasClickAction().and(hasText(notConnected).or(hasText("remy", substring = true)))
        app.waitUntil { app.compose.onAllNodes(rows).fetchSemanticsNodes().size == 3 }
        app.compose.onAllNodes(rows)[index].performClick()
    }

    /**
     * A getter, so app.context is read only when a test uses the value.
     */
    private val notConnected get() = app.context.getString(R.string.not_connected)

    @Test
    fun tikTokLinksWithItsCodeAndIsRemovedAfterAsking() {
        open()
        tapRow(1)
        OAuthReturn.open(app, OAuthReturn.approve(OAuthReturn.openedUrl(app)))

        // The expected handle is "remy" followed by the account id, which is the handle the
        // approval produces.
        val handle = "remy${account.id}"
        app.waitForText(handle)
        assertEquals(handle, server().tikTok)

        // Tapping the linked row again offers removal. Afterwards all three rows show the
        // not-connected text.
        tapRow(1)
        app.tap(app.context.getString(R.string.remove_link))
        app.waitUntil { server().tikTok == null }
        app.waitFor(hasText(notConnected), count = 3)
    }

    @Test
    fun twitterLinksWithTheSessionItsAuthUrlOpened() {
        open()
        tapRow(2)
        OAuthReturn.open(app, OAuthReturn.approve(OAuthReturn.openedUrl(app)))

        app.waitForText("remy${account.id}")
        assertEquals("remy${account.id}", server().twitter)
    }

    @Test
    fun aCodeTheServiceNeverGaveLinksNothing() {
        open()
        tapRow(1)
        // Reading the opened URL lets the app's flow start, but the code sent back is invented
        // rather than one the service issued.
        OAuthReturn.openedUrl(app)
        OAuthReturn.open(app, Uri.parse("gymrats://tik-tok?code=made-up"))

        app.waitForText("The authorization code is not valid.")
        assertNull(server().tikTok)
        app.waitFor(hasText(notConnected), count = 3)
    }
}
