/*
 * One test walks a single account through its whole life against the stub server, in an order each
 * step depends on: sign up, sign in, profile and picture, settings, device tokens, email change,
 * email-link sign-in and deletion. Authenticated calls only work after updateBaseHeaders has been
 * given the sign-in token. The email steps start with raw OkHttp requests that carry a nonce; the
 * later api call must send back that nonce along with the secret the stub recorded for the
 * address, read through stub.lastSecret. The last steps check that a deleted account can neither
 * be read nor signed into.
 */
package com.brivabex.gymrats.app.api

import android.graphics.Bitmap
import android.net.Uri
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.DistanceUnitConversionMethod
import com.brivabex.gymrats.app.api.model.DistanceUnitConversionPromptState
import com.brivabex.gymrats.app.api.model.LanguageLocale
import com.brivabex.gymrats.app.foundation.ProfileImage
import java.io.File
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountApiTest {
    /**
     * The rule supplies the api under test, the stub server whose baseUrl the raw requests use,
     * and lastSecret, the latest code the stub sent to an address.
     */
    @get:Rule
    val stub = StubApi()

    @Test
    fun accountLifeFromSignUpToDeletion() = runBlocking {
        val api = stub.api()
        val signedUp = api.signUp("Ann Rat", "ann@example.com", "cheese-please", null).getOrThrow()
        assertNotNull(signedUp.token)
        // Clearing the headers drops the sign-up token, so the sign-in below is what authenticates
        // every later call.
        api.updateBaseHeaders(null)

        val signedIn = api.signIn("ann@example.com", "cheese-please").getOrThrow()
        assertEquals(signedUp.id, signedIn.id)
        api.updateBaseHeaders(signedIn.token)
        assertEquals("Ann Rat", api.getAccount().getOrThrow().full_name)
        // updateAccountTimezone takes no argument; the test expects the JVM's default zone id to
        // come back on the account.
        assertEquals(ZoneId.systemDefault().id, api.updateAccountTimezone().getOrThrow().timezone)

        // A local picture is compressed, uploaded and served back from the URL put on the account.
        val picture = File.createTempFile("picture", ".png").apply {
            // A 40 by 30 ARGB bitmap written as PNG at quality 100 gives a non-empty local file to
            // wrap in ProfileImage.Local.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val pictureUrl = api.updateAccountProfilePicture(ProfileImage.Local(Uri.fromFile(picture))).getOrThrow()
            .profile_picture_url!!
        // The picture is fetched by a bare client with no Authorization header, so the returned
        // URL has to be servable without the token.
        val served = OkHttpClient().newCall(Request.Builder().url(pictureUrl).build()).execute()
        assertTrue(served.isSuccessful && served.body!!.bytes().isNotEmpty())
        // Sending ProfileImage.Empty removes the picture, and the account then comes back with a
        // null URL.
        assertNull(api.updateAccountProfilePicture(ProfileImage.Empty()).getOrThrow().profile_picture_url)

        // Settings
        assertEquals(DistanceUnit.MILES, api.getAccountSettings().getOrThrow().distance_unit)
        // The account starts in miles, so the switch to kilometers is a real change.
        assertEquals(DistanceUnit.KILOMETERS, api.updateDistanceUnit(DistanceUnit.KILOMETERS).getOrThrow().distance_unit)
        assertEquals(LanguageLocale.EN, api.updateLocale(LanguageLocale.EN).getOrThrow().language_locale)
        assertEquals(
            DistanceUnitConversionPromptState.NOT_RIGHT_NOW,
            api.updateConversionPromptState(DistanceUnitConversionPromptState.NOT_RIGHT_NOW).getOrThrow()
                .distance_unit_conversion_prompt_state
        )
        // For the country code "US" the expected conversion method is SKIP.
        assertEquals(DistanceUnitConversionMethod.SKIP, api.distanceUnitConversionMethod("US").getOrThrow().method)
        // convertedCleanly moves the prompt state to CONVERTED, replacing the NOT_RIGHT_NOW set
        // just above.
        assertEquals(
            DistanceUnitConversionPromptState.CONVERTED,
            api.convertedCleanly().getOrThrow().distance_unit_conversion_prompt_state
        )
        // The device token is registered and then all devices are removed; only success is
        // checked.
        api.postDevice("fcm-token").getOrThrow()
        api.deleteDevices().getOrThrow()

        // An email change is confirmed with the token the stub mailed to the new address.
        val client = OkHttpClient()
        // The email change and email link requests are posted straight to the stub with a JSON
        // body of the address and a nonce.
        val json = "application/json".toMediaType()
        client.newCall(
            Request.Builder().url(stub.server.baseUrl + "account/email_change")
                .header("Authorization", "Bearer ${signedIn.token}")
                .post("""{"email":"ann@rats.example","nonce":"n1"}""".toRequestBody(json)).build()
        ).execute().close()
        // The secret mailed for nonce n1 is rejected when it is sent with a different nonce.
        assertTrue(api.updateEmail(stub.lastSecret("ann@rats.example"), "wrong-nonce").isFailure)
        // A second request with nonce n2 makes lastSecret return the newer secret.
        client.newCall(
            Request.Builder().url(stub.server.baseUrl + "account/email_change")
                .header("Authorization", "Bearer ${signedIn.token}")
                .post("""{"email":"ann@rats.example","nonce":"n2"}""".toRequestBody(json)).build()
        ).execute().close()
        // With the newest secret and its own nonce, the change takes effect and the account shows
        // the new address.
        assertEquals("ann@rats.example", api.updateEmail(stub.lastSecret("ann@rats.example"), "n2").getOrThrow().email)

        // Email link sign-in and deletion by the mailed code.
        client.newCall(
            Request.Builder().url(stub.server.baseUrl + "email_links")
                .post("""{"email":"ann@rats.example","nonce":"n3"}""".toRequestBody(json)).build()
        ).execute().close()
        // The email link request carries no token, yet continuing with its secret and nonce n3
        // signs into the same account.
        val linked = api.continueWithGymRats(stub.lastSecret("ann@rats.example"), "n3").getOrThrow()
        assertEquals(signedIn.id, linked.id)
        api.initiateAccountDeletion().getOrThrow()
        // A code the stub never sent fails deletion, and the account stays usable for the next
        // step.
        assertTrue(api.deleteAccount("000000x").isFailure)
        api.deleteAccount(stub.lastSecret("ann@rats.example")).getOrThrow()
        // After deletion the token still set in the headers no longer reads an account.
        assertTrue(api.getAccount().isFailure)
        // The old password fails too, now for the changed address.
        assertTrue(api.signIn("ann@rats.example", "cheese-please").isFailure)
    }
}
