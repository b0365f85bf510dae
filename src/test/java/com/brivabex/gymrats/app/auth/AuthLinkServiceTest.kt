/*
 * Exercises AuthLinkService directly, outside any screen: handle maps a link's path to a LinkType,
 * and auth signs in only when the service already holds the matching nonce and a verification
 * type. The service is built over the rule's api, shared preferences and an AuthRepo, whose
 * current account cache shows whether a sign-in happened.
 */
package com.brivabex.gymrats.app.auth

import android.net.Uri
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.ReactNativeRepo
import com.brivabex.gymrats.app.service.AuthLinkService
import com.brivabex.gymrats.app.service.AuthLinkService.LinkType
import com.brivabex.gymrats.app.service.AuthLinkService.VerificationType
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.support.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which links AuthLinkService takes, and when it leaves a link alone. */
@RunWith(RobolectricTestRunner::class)
class AuthLinkServiceTest {
    @get:Rule
    val app = AppRule()

    private val preferences by lazy { CoreModule.sharedPreferences(app.context) }
    private val authRepo by lazy { AuthRepo(app.context, null, preferences) }
    private val service by lazy {
        // The React Native dependency gets a factory that calls error, so any use of it here stops
        // the test with that message.
        AuthLinkService(app.api(), preferences, authRepo, Navigator(), ReactNativeRepo(app.context) { error("no React Native here") })
    }

    @Test
    fun takesConfirmAndResetPathsOnly() {
        assertEquals(LinkType.CONFIRM_EMAIL, service.handle(Uri.parse("https://gymrats.example/confirm-email?token=t")))
        // Path matching ignores case, so Reset-Password with a trailing segment still maps to the
        // reset type.
        assertEquals(LinkType.RESET_PASSWORD, service.handle(Uri.parse("https://gymrats.example/Reset-Password/abc?auth=a")))
        assertNull(service.handle(Uri.parse("https://gymrats.example/join/abc")))
        // A host is not a path: gymrats://confirm-email has none.
        assertNull(service.handle(Uri.parse("gymrats://confirm-email?token=t")))
    }

    @Test
    fun linkWithoutTheStoredNonceOrVerificationTypeIsLeftAlone() = runBlocking {
        app.signUp("Remy", signIn = false)
        // The stub's link pairs token-1 with the address and nonce-1, so only a service holding
        // nonce-1 in nonce can redeem it.
        app.server.store.emailLinks["token-1"] = gymrats.stub.Store.EmailLink("remy@example.com", "nonce-1", "sign_in", null)
        val link = Uri.parse("gymrats://app/confirm-email?token=token-1")

        // The first try has neither nonce nor verification type; the second has the type but holds
        // the nonce only in the reset slot.
        service.auth(link, LinkType.CONFIRM_EMAIL)
        service.verificationType = VerificationType.SIGN_IN
        // The reset nonce is not the one a confirm link goes with.
        service.resetPasswordNonce = "nonce-1"
        service.auth(link, LinkType.CONFIRM_EMAIL)

        assertNull(authRepo.currentAccountCache)
        // The token is still in the store, so neither try used up the link.
        assertTrue("token-1" in app.server.store.emailLinks)

        service.nonce = "nonce-1"
        // With the right nonce the sign-in goes through, and the service then empties both nonce
        // and verification type for the next link.
        service.auth(link, LinkType.CONFIRM_EMAIL)
        assertEquals("remy@example.com", authRepo.currentAccountCache?.email)
        assertNull(service.nonce)
        assertNull(service.verificationType)
    }
}
