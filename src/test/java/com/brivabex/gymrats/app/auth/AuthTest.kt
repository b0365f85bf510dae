/*
 * Runs the welcome, sign-in, reset-password, sign-up and sign-out flows from MainActivity's start
 * against the stub server, through the Compose tree. Accounts and groups are set up on the server
 * first through AppRule, app.launch then shows the screens, and the Actions helpers type and tap
 * by label. Results are checked on screen by text and on the server through its store: the outbox
 * for mail, accounts by email for sign-up, and an account's devices for sign-out.
 */
package com.brivabex.gymrats.app.auth

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Welcome, sign in (with the reset-password dialog), sign up and sign out, from MainActivity's
 * start against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    @get:Rule
    val app = AppRule()

    /**
     * Labels come from the app's string resources, so the lookups match whatever text the screens
     * show.
     */
    private fun text(id: Int) = app.context.getString(id)

    /**
     * Welcome's "Sign in." is a link inside a ClickableText, which takes no taps under Robolectric
     * (its tap offsets come out wrong there); this goes where the link goes, as its onClick does.
     */
    private fun openSignIn() {
        app.launch()
        app.waitForText(text(R.string.signInFull))
        app.navigate(Route.SignIn)
        app.waitForText(text(R.string.welcomeBack))
    }

    @Test
    fun welcomeLeadsToSignUpAndToSignIn() {
        app.launch()
        app.tap(text(R.string.joinToday))
        app.waitForText(text(R.string.gettingStarted))

        // Going back from sign-up returns to the welcome screen.
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.waitForText(text(R.string.signInFull))
        app.navigate(Route.SignIn)
        app.waitForText(text(R.string.welcomeBack))
    }

    @Test
    fun signInWithTheRightPasswordLandsInTheDrawer() {
        val account = app.signUp("Remy", signIn = false)
        app.challenge(account, "Cheese Sprint")
        openSignIn()

        // The padded, mixed-case address still signs in, as the drawer check below expects.
        app.type(text(R.string.email), " Remy@Example.com ")
        app.type(text(R.string.password), "password-Remy")
        app.tap(text(R.string.signIn))

        // The challenge's title and its item in the drawer's menu.
        app.waitFor(hasText("Cheese Sprint"), count = 2)
    }

    @Test
    fun signInWithAWrongPasswordShowsTheServersMessage() {
        app.signUp("Remy", signIn = false)
        openSignIn()

        app.type(text(R.string.email), "remy@example.com")
        app.type(text(R.string.password), "password-Emile")
        app.tap(text(R.string.signIn))

        // The server's message for the wrong password is shown and the sign-in screen stays.
        app.waitForText("The email or password is incorrect.")
        app.waitForText(text(R.string.welcomeBack))
    }

    @Test
    fun resetPasswordDialogMailsTheEnteredEmail() {
        app.signUp("Remy", signIn = false)
        openSignIn()
        // The dialog mails whatever address is already in the email field, as the outbox check
        // shows.
        app.type(text(R.string.email), "remy@example.com")

        app.tap(text(R.string.resetPassword))
        app.waitForText(text(R.string.resetPasswordInstructions))
        app.tap("Send")

        app.waitForText(text(R.string.resetPasswordSent))
        // single fails unless exactly one mail went to the address.
        assertEquals("Reset your password", app.server.store.outbox.single { it.to == "remy@example.com" }.subject)
    }

    @Test
    fun resetPasswordDialogWantsAnEmail() {
        openSignIn()
        app.tap(text(R.string.resetPassword))
        app.tap("Send")

        // The dialog stays, with the field's message, and nothing is mailed.
        app.waitForText(text(R.string.emailRequired))
        app.waitForText(text(R.string.resetPasswordInstructions))
        assertTrue(app.server.store.outbox.isEmpty())
    }

    @Test
    fun signUpWithAPhotoSignsTheNewAccountIn() {
        app.launch()
        app.tap(text(R.string.joinToday))
        app.waitForText(text(R.string.gettingStarted))

        // The avatar's menu picks a photo from the library (the system's picker answers here).
        app.compose.onAllNodes(hasClickAction().and(hasAnySibling(hasContentDescription("Edit image"))), useUnmergedTree = true)[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        // After the avatar's menu opens, the upload item starts the system picker that pickPhoto
        // answers; the button before it is found in the unmerged tree through its sibling's Edit
        // image description.
        app.tap(text(R.string.uploadMyOwn))
        app.pickPhoto()

        app.type(text(R.string.name), "Alfredo Linguini")
        app.type(text(R.string.email), "alfredo@example.com")
        app.type(text(R.string.password), "ratatouille")
        app.type(text(R.string.confirmPassword), "ratatouille")
        app.tap(text(R.string.createAccount))

        // Reaching the no-participation screen means the new account is signed in; the store then
        // holds its name and an uploaded picture URL.
        app.waitForText(text(R.string.noParticipation))
        val stored = app.server.store.accountByEmail("alfredo@example.com")!!
        assertEquals("Alfredo Linguini", stored.fullName)
        assertNotNull(stored.profilePictureUrl)
    }

    @Test
    fun signUpWithPasswordsThatDoNotMatchShowsIt() {
        app.launch()
        app.tap(text(R.string.joinToday))
        app.type(text(R.string.name), "Alfredo")
        app.type(text(R.string.email), "alfredo@example.com")
        app.type(text(R.string.password), "ratatouille")
        // The confirmation swaps two letters, so the form refuses it and no account reaches the
        // server.
        app.type(text(R.string.confirmPassword), "ratatuoille")
        app.tap(text(R.string.createAccount))

        app.waitForText(text(R.string.passwordsDoNotMatch))
        assertEquals(null, app.server.store.accountByEmail("alfredo@example.com"))
    }

    @Test
    fun signOutFromSettingsRemovesTheDeviceAndReturnsToWelcome() {
        val account = app.signUp("Gusteau")
        // A device registered for this account gives sign-out something to remove.
        runBlocking { app.api(account.token).postDevice("device-of-gusteau").getOrThrow() }
        app.launch()
        app.waitForText(text(R.string.noParticipation))

        app.tap(text(R.string.settings))
        app.tap(text(R.string.signOut))

        app.waitForText(text(R.string.joinToday))
        // getValue requires the account to still exist; only its devices list has to be empty
        // after sign-out.
        assertTrue(app.server.store.accounts.getValue(account.id).devices.isEmpty())
    }
}
