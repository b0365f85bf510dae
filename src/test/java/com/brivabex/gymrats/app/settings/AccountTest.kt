/*
 * Exercises account-level flows against the stub server and checks the server's store as well as
 * the UI. The flows are deleting the account with a mailed code, the inbox, unblocking, locale and
 * timezone sync, and the links from help and about. Most tests sign up, launch and wait for the
 * empty-challenges text before they act. The inbox and blocked-accounts screens are opened by
 * route. The timezone test calls the sync service directly, using the same shared preferences the
 * app uses.
 */
package com.brivabex.gymrats.app.settings

import android.content.Intent
import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.auth.tap
import com.brivabex.gymrats.app.auth.type
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountTimezoneSyncService
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.support.AppRule
import java.time.ZoneId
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
 * Deleting the account, the notifications inbox, blocked accounts, the account settings kept in
 * step with the server, and the help centre and about screens.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val app = AppRule()

    private fun text(id: Int) = app.context.getString(id)

    /**
     * A fresh account is in no challenge, so the no-participation text shows that the signed-in
     * start has finished.
     */
    private fun launchSignedIn(name: String) = app.signUp(name).also {
        app.launch()
        app.waitForText(text(R.string.noParticipation))
    }

    /** From settings: "Delete account", "Yes", then the mailed code on the verification screen. */
    private fun askToDeleteAndEnter(code: (Int) -> String): Int {
        val account = launchSignedIn("Skinner")
        app.tap(text(R.string.settings))
        app.tap(text(R.string.deleteAccount))
        app.tap(text(R.string.yes))
        app.waitForText(text(R.string.verificationCodeMessage))
        app.type(text(R.string.code), code(account.id))
        app.tap(text(R.string.check))
        app.tap(text(R.string.deleteAction))
        return account.id
    }

    @Test
    fun deletingTheAccountWithTheMailedCodeReturnsToWelcome() {
        val id = askToDeleteAndEnter { app.server.store.accounts.getValue(it).deletionCode!! }

        app.waitForText(text(R.string.joinToday))
        // A correct code removes the account from the server's store, and the app falls back to
        // the welcome screen.
        assertFalse(id in app.server.store.accounts)
    }

    @Test
    fun deletingTheAccountWithAWrongCodeShowsTheServersMessage() {
        val id = askToDeleteAndEnter { "000000x" }

        app.waitForText("The code is not correct.")
        // With a wrong code the server's message is shown, and the account remains in the store.
        assertTrue(id in app.server.store.accounts)
    }

    /** Nothing in the app navigates to the inbox yet; it opens through its route here. */
    @Test
    fun inboxShowsAJoinRequestAndMarksItRead() {
        val admin = app.signUp("Skinner")
        val challenge = app.challenge(admin, "Soup Squats")
        // Requiring approval turns the join below into a pending request, which produces the inbox
        // notification.
        app.server.store.challenges.getValue(challenge.id).newMembersRequireApproval = true
        val remy = app.signUp("Remy", signIn = false)
        runBlocking { app.api(remy.token).joinChallenge(challenge.code).getOrThrow() }
        app.launch()
        app.waitFor(hasText("Soup Squats"), count = 2)

        app.navigate(Route.AccountNotifications)

        app.waitForText("Remy ${text(R.string.has_requested_to_join)} Soup Squats.")
        // single() also checks that exactly one notification exists, and read turns true once the
        // inbox has shown it.
        app.waitUntil { app.server.store.notifications.single().read }
    }

    /** Nothing in the app navigates to the blocked accounts yet; they open through their route here. */
    @Test
    fun blockedAccountIsUnblocked() {
        val skinner = launchSignedIn("Skinner")
        val remy = app.signUp("Remy", signIn = false)
        // The block is made through the API before the screen opens, so the list already holds the
        // blocked account.
        runBlocking { app.api(skinner.token).blockAccount(remy.id.toString()).getOrThrow() }

        app.navigate(Route.ManageBlockedAccounts)
        app.waitForText("Remy")
        app.tap(text(R.string.unblock))
        // The dialog asks again.
        app.waitForText(text(R.string.unblock), count = 3)
        app.tap(text(R.string.unblock))

        app.waitForText(text(R.string.no_blocked_accounts))
        assertTrue(app.server.store.accounts.getValue(skinner.id).blocked.isEmpty())
    }

    @Test
    fun startSendsTheDevicesLanguageToTheServer() {
        val account = app.signUp("Remy")
        // The server is set to another language first, so only a sync started at launch can bring
        // it back to the device's.
        app.server.store.accounts.getValue(account.id).languageLocale = "de"
        app.launch()

        app.waitUntil { app.server.store.accounts.getValue(account.id).languageLocale == "en" }
    }

    @Test
    fun timezoneSyncSendsTheDevicesZoneOnlyWhenItDiffers() = runBlocking {
        val preferences = CoreModule.sharedPreferences(app.context)
        val authRepo = AuthRepo(app.context, null, preferences)
        val account = app.signUp("Remy")
        val stored = app.server.store.accounts.getValue(account.id)
        val service = AccountTimezoneSyncService(app.api(account.token), preferences, authRepo)

        stored.timezone = "Pacific/Chatham"
        service.sync(account.copy(timezone = ZoneId.systemDefault().id))
        assertEquals("Pacific/Chatham", stored.timezone)

        service.sync(account.copy(timezone = "Pacific/Chatham"))
        assertEquals(ZoneId.systemDefault().id, stored.timezone)
        assertEquals(ZoneId.systemDefault().id, authRepo.currentAccount.timezone)
    }

    @Test
    fun helpCentreAndAboutOpenTheirLinksThroughTheSystem() {
        launchSignedIn("Remy")
        app.tap(text(R.string.helpCenter))
        app.tap(text(R.string.sendAnEmail), substring = true)
        // Robolectric records activities started through the application, and nextStartedActivity
        // takes the oldest one not yet read.
        val mail = shadowOf(app.context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, mail.action)
        assertEquals("mailto", mail.data!!.scheme)

        app.tap(text(R.string.about))
        app.tap(text(R.string.terms_and_conditions))
        val terms = shadowOf(app.context as android.app.Application).nextStartedActivity
        // The terms link is only checked to contain its path, since the base of the URL is not
        // fixed here.
        assertTrue(terms.data.toString().contains("/terms"))
    }
}
