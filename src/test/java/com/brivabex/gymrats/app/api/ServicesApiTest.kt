/*
 * Links and unlinks outside services for one signed-up account against the stub server, then
 * checks activities a service pushed and the ad answer. The authorize helper plays the browser: it
 * opens an authorize URL without following redirects, takes the app link from the Location header
 * and returns its query, which holds the code or verifier the next API call needs. Each service is
 * connected and then disconnected in turn, leaving the account unlinked before the next one.
 */
package com.brivabex.gymrats.app.api

import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.FillMethod
import com.brivabex.gymrats.app.api.model.FitbitCode
import com.brivabex.gymrats.app.api.model.LinkTikTokInput
import com.brivabex.gymrats.app.api.model.RemoveLinksInput
import com.brivabex.gymrats.app.api.model.SocialLink
import com.brivabex.gymrats.app.api.model.TwitterAuthCode
import com.brivabex.gymrats.app.fetcher.AppData
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServicesApiTest {
    @get:Rule
    val stub = StubApi()

    /**
     * Redirects are not followed so the first response's Location, which points at the app's
     * scheme, can be read instead of fetched.
     */
    private val browser = OkHttpClient.Builder().followRedirects(false).build()

    /** Opens a stand-in authorize page and returns the query of the app link it sends back to. */
    private fun authorize(url: String): Map<String, String> {
        val location = browser.newCall(Request.Builder().url(url).build()).execute().use { it.header("Location")!! }
        return location.replace("gymrats://", "http://app/").toHttpUrl().let { link ->
            link.queryParameterNames.associateWith { link.queryParameter(it)!! }
        }
    }

    @Test
    fun linkedServicesAdsAndActivities() = runBlocking {
        val api = stub.api()
        val appData = AppData(api)
        val account = stub.signUp("Gus")

        // Fitbit and Garmin: authorize page, then the code it handed out.
        val fitbit = api.fetchFitbitStatus().getOrThrow()
        assertFalse(fitbit.connected)
        // A code the authorize page never issued is refused, so the connect that follows depends
        // on the real round trip.
        assertTrue(api.saveFitbitCode(FitbitCode("made-up")).isFailure)
        assertTrue(api.saveFitbitCode(FitbitCode(authorize(fitbit.authorize_url!!).getValue("code"))).getOrThrow().connected)
        assertFalse(api.disconnectFitbit().getOrThrow().connected)
        // This authorize page hands back an oauth_verifier rather than a code.
        val verifier = authorize(api.getGarminAuthorizeUrl().getOrThrow().url!!).getValue("oauth_verifier")
        assertTrue(api.createGarminConnection(verifier).getOrThrow().connected)
        assertTrue(api.getGarminConnection().getOrThrow().connected)
        assertFalse(api.deleteGarminConnection().getOrThrow().connected)

        // TikTok and Twitter links go through the *Sync calls.
        val tikTokCode = authorize(api.getTikTokAuthUrlSync().execute().body()!!.auth_url!!).getValue("code")
        val tikTok = api.finishLinkTikTokSync(LinkTikTokInput(auth_code = tikTokCode)).execute()
        assertTrue(tikTok.isSuccessful)
        assertTrue(tikTok.body()!!.current_user.tik_tok != null)
        val twitterStart = api.getTwitterAuthUrlSync().execute()
        // The cookies set when the Twitter link starts must come back when finishing it: an empty
        // cookie gets the session-expired message, and the cookies joined with semicolons complete
        // the link.
        val cookies = twitterStart.headers().values("Set-Cookie")
        val params = authorize(twitterStart.body()!!.auth_url!!)
        val code = TwitterAuthCode(oauth_token = params["oauth_token"], oauth_verifier = params["oauth_verifier"])
        val withoutCookie = api.finishLinkTwitterSync("", code).execute()
        assertFalse(withoutCookie.isSuccessful)
        assertEquals("The Twitter session has expired. Please try again.", withoutCookie.message())
        assertTrue(api.finishLinkTwitterSync(cookies.joinToString("; "), code).execute().body()!!.current_user.twitter != null)
        // Removing the Twitter link leaves the account's twitter field null.
        assertNull(api.removeSocialLinksSync(RemoveLinksInput(SocialLink.TWITTER)).execute().body()!!.current_user.twitter)

        // Activities a linked service sent are listed page by page.
        OkHttpClient().newCall(
            Request.Builder().url(stub.server.baseUrl + "integrations/garmin/activities")
                .header("Authorization", "Bearer ${account.token}")
                .post("""{"activities":[{"name":"Ride","duration_millis":3600000,"distance_miles":"12.5","start_time":"2026-01-02T10:00:00Z","platform_activity_id":3}]}"""
                    .toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        // The ride was posted with a raw request and the account's bearer token, as a linked
        // service would; it is the only activity, so there is one page and next is null.
        val activities = api.getIntegrationActivities(AppIntegration.GARMIN, null).getOrThrow()
        assertEquals(listOf("Ride"), activities.activities!!.map { it.name })
        assertEquals(AppIntegration.GARMIN, activities.activities!!.single().integration_type)
        assertNull(activities.next)
        // The platform activity list is loaded through AppData, and only its standard group has to
        // be non-empty.
        assertTrue(appData.platformActivities().hydrate().getOrThrow().standard!!.isNotEmpty())

        // The ad answer for an account without pro.
        val challenge = api.putChallenge(
            null, LocalDate.now(), LocalDate.now().plusDays(30), "Ads", null, null, Challenge.ScoreBy.WORKOUTS, false, null
        ).getOrThrow()
        // The account has no pro, so the primary fill method for the group's ad is AdMob.
        assertEquals(FillMethod.ADMOB, api.ad(challenge.id.toString()).getOrThrow().primary)
    }
}
