package com.brivabex.gymrats.app.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.global.GlobalEventsViewModel
import com.brivabex.gymrats.app.integrations.OAuthReturn
import com.brivabex.gymrats.app.service.AuthLinkService.VerificationType
import com.brivabex.gymrats.app.support.AppRule
import gymrats.standin.GoogleSignInStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowServiceManager

/**
 * Google sign-in (through the stand-in for Google's sign-in service) and the email links that
 * sign in, confirm a new email or reset a password. The app's React Native screens ask for these
 * (GymRatsBridge.signInWithGoogle, setAuth, setResetPasswordNonce); the tests do what they do.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleAndEmailLinkTest {
    /**
     * AppRule supplies the context, the activity scenario, the stub server and the UI waits that
     * every helper and test here uses. As a JUnit rule it wraps each test.
     */
    @get:Rule
    val app = AppRule()

    /**
     * Looks up string resources through the app context, so each wait matches the text the app
     * itself shows rather than copy written into the test.
     */
    private fun text(id: Int) = app.context.getString(id)

    /**
     * As GymRatsBridge.signInWithGoogle: the global events open Google's sign-in. Robolectric's
     * system Credential Manager service answers nothing, so it is made absent, as on a device
     * without one: CredentialManager then asks the provider the manifest names, the stand-in.
     */
    private fun continueWithGoogle() {
        // Done before anything is launched, so no part of the app can see the service as present.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        app.launch()
        // The join screen is the signed-out start. Waiting for it makes sure the activity and its
        // view model exist before the event is published.
        app.waitForText(text(R.string.joinToday))
        // The view model comes from a provider on the activity itself, so it is the same instance
        // the activity's screens use. A provider on another owner would give a separate instance.
        app.scenario.onActivity { ViewModelProvider(it)[GlobalEventsViewModel::class.java].globalEventPublishers.openGoogleAuth() }
    }

    /** Asks the stub server for a mail, as the React Native screens do, and returns its link. */
    private fun requestLink(path: String, body: String, to: String, token: String? = null): Uri {
        // Builds a JSON POST to the stub server's base URL plus path. The body is sent exactly as
        // given, so callers write the JSON literally.
        val request = Request.Builder().url(app.server.baseUrl + path)
            .post(body.toRequestBody("application/json".toMediaType()))
        // Only authenticated endpoints, such as the email change, pass a token. With null, no
        // Authorization header is set.
        token?.let { request.header("Authorization", "Bearer $it") }
        // execute blocks until the server answers, so the outbox is read only after the request
        // has finished. The response is closed unread because only the mail it causes matters.
        OkHttpClient().newCall(request.build()).execute().close()
        // last picks the newest mail to this recipient, so an earlier mail to the same address is
        // not used. If there is none, last throws and the test fails.
        val mail = app.server.store.outbox.last { it.to == to }
        return Uri.parse(Regex("gymrats://\\S+").find(mail.body)!!.value)
    }

    /** Opens the running app with the link, as Android hands a tapped link to the singleTask activity. */
    private fun open(link: Uri) = OAuthReturn.open(app, link)

    @Test
    fun googleSignInSignsTheDevicesGoogleAccountIn() {
        // Adds a Google-type account to the device's AccountManager, with a display name in its
        // user data, so the sign-in has an account to offer and a name to send.
        val manager = AccountManager.get(app.context)
        manager.addAccountExplicitly(
            Account("colette@gmail.com", GoogleSignInStandIn.GOOGLE_ACCOUNT_TYPE), null,
            bundleOf(GoogleSignInStandIn.DISPLAY_NAME_KEY to "Colette Tatou"),
        )
        continueWithGoogle()

        // The no-participation screen is the signed-in start for an account with no challenge, so
        // reaching it shows that the sign-in went through.
        app.waitForText(text(R.string.noParticipation))
        val stored = app.server.store.accountByEmail("colette@gmail.com")!!
        assertEquals("Colette Tatou", stored.fullName)
        // The stored Google subject marks an account created through Google sign-in rather than by
        // email.
        assertNotNull(stored.googleSubject)
    }

    @Test
    fun googleSignInWithoutAGoogleAccountSaysSo() {
        // No account is added to AccountManager here, so the sign-in has nothing to pick.
        continueWithGoogle()

        app.waitForText(text(R.string.noGoogleAccount))
        // A failed sign-in creates no account at the server.
        assertEquals(0, app.server.store.accounts.size)
    }

    @Test
    fun signInLinkSignsInOnTheDeviceThatAskedForIt() {
        // The account exists and has a challenge at the server but is not signed in on the device,
        // so only the link can sign it in. The challenge name then appearing proves the sign-in.
        app.challenge(app.signUp("Remy", signIn = false), "Cheese Sprint")
        app.launch()
        app.waitForText(text(R.string.joinToday))
        // The device's nonce matches the nonce in the request body below. The refused case differs
        // only in that value.
        app.scenario.onActivity { it.authLinkService.verificationType = VerificationType.SIGN_IN; it.authLinkService.nonce = "nonce-1" }

        open(requestLink("email_links", """{"email":"remy@example.com","nonce":"nonce-1"}""", "remy@example.com"))

        app.waitForText("Cheese Sprint")
        // The nonce is cleared once its link has been used.
        app.scenario.onActivity { assertNull(it.authLinkService.nonce) }
    }

    @Test
    fun signInLinkAskedForOnAnotherDeviceIsRefused() {
        app.signUp("Remy", signIn = false)
        app.launch()
        app.waitForText(text(R.string.joinToday))
        app.scenario.onActivity { it.authLinkService.verificationType = VerificationType.SIGN_IN; it.authLinkService.nonce = "nonce-here" }

        // The nonce here differs from the one set on the device, which is the only change from the
        // test above.
        open(requestLink("email_links", """{"email":"remy@example.com","nonce":"nonce-there"}""", "remy@example.com"))

        app.waitForText("Please open the link on the device that asked for it.")
        // After the message, the app is on the signed-out join screen.
        app.waitForText(text(R.string.joinToday))
    }

    @Test
    fun confirmLinkOfANewEmailChangesTheAccountsEmail() {
        // signUp is called without signIn = false, so the app opens on the signed-in screen. The
        // account's token authorises the email-change request below.
        val account = app.signUp("Emile")
        app.launch()
        app.waitForText(text(R.string.noParticipation))
        // UPDATE_EMAIL marks the link as confirming a new email rather than signing in.
        app.scenario.onActivity { it.authLinkService.verificationType = VerificationType.UPDATE_EMAIL; it.authLinkService.nonce = "nonce-2" }

        open(requestLink("account/email_change", """{"email":"emile@rats.example","nonce":"nonce-2"}""", "emile@rats.example", account.token))

        // The change reaches the server some time after the link opens, so the store is polled
        // rather than checked once.
        app.waitUntil { app.server.store.accounts.getValue(account.id).email == "emile@rats.example" }
        app.tap(text(R.string.settings))
        app.waitForText("emile@rats.example")
    }

    /**
     * The link signs in; for an account with a name it then opens the React Native reset screen,
     * which cannot start under Robolectric (React Native's native libraries), so the account here
     * has no name yet, the case where the app stays on its own screens.
     */
    @Test
    fun resetPasswordLinkSignsIn() {
        // signUp's result is used only for its id. The stored account is changed in place, before
        // launch, so the app sees it without a name.
        app.server.store.accounts.getValue(app.signUp("Linguini", signIn = false).id).fullName = ""
        app.launch()
        app.waitForText(text(R.string.joinToday))
        // The reset nonce is a separate field from nonce. The type stays SIGN_IN because the link
        // signs in first.
        app.scenario.onActivity { it.authLinkService.verificationType = VerificationType.SIGN_IN; it.authLinkService.resetPasswordNonce = "nonce-3" }

        val link = requestLink("password_resets", """{"email":"linguini@example.com","nonce":"nonce-3"}""", "linguini@example.com")
        // The reset link's path is /reset-password, which tells it apart from a plain sign-in
        // link.
        assertEquals("/reset-password", link.path)
        open(link)

        app.waitForText(text(R.string.noParticipation))
        // The reset nonce is cleared after use, just as the sign-in nonce is.
        app.scenario.onActivity { assertNull(it.authLinkService.resetPasswordNonce) }
    }
}
