/*
 * Calls GymRatsBridge methods directly, as React Native would call them, inside the app launched
 * through AppRule. viewModel() builds a Hilt view model in a throwaway store, which gives the test
 * the app's injected repositories. bridge() takes the bridge package out of ReactNativeRepo and
 * creates its single module over a BridgeReactContext. Promise-based calls go through settle(),
 * which passes in a TestPromise and polls until it settles. Each test then checks the call's
 * effect on screen, in the server's store, in shared preferences or in published events.
 */
package com.brivabex.gymrats.app.reactnative

import android.accounts.Account as DeviceAccount
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.view.HapticFeedbackConstants
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasText
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.test.core.app.ActivityScenario
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.domain.global.GlobalEventsViewModel
import com.brivabex.gymrats.app.domain.main.MainActivity
import com.brivabex.gymrats.app.domain.react_native.GymRatsBridge
import com.brivabex.gymrats.app.domain.react_native.GymRatsBridgePackage
import com.brivabex.gymrats.app.domain.react_native.ReactNativeViewModel
import com.brivabex.gymrats.app.domain.theme_settings.CustomTheme
import com.brivabex.gymrats.app.domain.theme_settings.ThemePreference
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ReactNativeRepo
import com.brivabex.gymrats.app.repository.ThemeRepository
import com.brivabex.gymrats.app.support.AppRule
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyMap
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/**
 * GymRatsBridge called as the React host calls it, with a promise of the test's own, in the app
 * started from MainActivity against the stub server. React Native itself is not started (its
 * native libraries do not load here): the bridge is made by the app's bridge package over a React
 * context of the app's own context, as the host makes it.
 */
@RunWith(RobolectricTestRunner::class)
class GymRatsBridgeTest {
    @get:Rule
    val app = AppRule()

    /**
     * The Gson the app itself is given, so JSON written here matches what the bridge parses and
     * returns.
     */
    private val gson = CoreModule.providesGson()

    private fun text(id: Int) = app.context.getString(id)

    /** A view model as hiltViewModel() makes it, in a store of its own. */
    private fun <T : ViewModel> viewModel(type: Class<T>): T {
        // onActivity runs its block synchronously on the main thread, so model has been set by the
        // time it is returned.
        var model: T? = null
        app.scenario.onActivity { activity ->
            val owner = object : ViewModelStoreOwner {
                // A fresh store keeps the model apart from the activity's own, so every call gets
                // a new instance.
                override val viewModelStore = ViewModelStore()
            }
            // The activity's default factory and creation extras are what let Hilt inject the view
            // model's dependencies.
            model = ViewModelProvider.create(owner, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)[type]
        }
        return model!!
    }

    /** The bridge module of the package that the app's ReactNativeRepo hands the React host. */
    private fun bridge(): GymRatsBridge {
        val repo = viewModel(ReactNativeViewModel::class.java).reactNativeRepo
        // reactHost builds its package list from this provider, which the repo keeps to itself.
        val field = ReactNativeRepo::class.java.getDeclaredField("gymRatsBridgePackage").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val bridgePackage = (field.get(repo) as Provider<GymRatsBridgePackage>).get()
        // The context wraps only app.context, and no React instance is started.
        val reactContext = BridgeReactContext(app.context)
        // The package must create exactly these two view managers, in this order.
        assertEquals(listOf("ReactSkeletonView", "ReactAsyncImageView"), bridgePackage.createViewManagers(reactContext).map { it.name })
        // single() requires the package to create exactly one native module.
        val bridge = bridgePackage.createNativeModules(reactContext).single() as GymRatsBridge
        assertEquals("GymRatsBridge", bridge.name)
        return bridge
    }

    /**
     * Returns only once the promise has resolved or rejected, so callers can read resolved, value,
     * code or error at once.
     */
    private fun settle(call: (TestPromise) -> Unit): TestPromise =
        TestPromise().also { promise ->
            call(promise)
            app.waitUntil { promise.settled }
        }

    private fun signedIn(name: String, challenge: String): GymRatsBridge {
        app.challenge(app.signUp(name), challenge)
        app.launch()
        app.waitFor(hasText(challenge), count = 2)
        return bridge()
    }

    @Test
    fun loginSignsTheAppInWithTheGivenAccount() {
        val account = app.signUp("Colette", signIn = false)
        app.launch()
        app.waitForText(text(R.string.joinToday))
        val bridge = bridge()
        // Signed out reads as "".
        assertEquals("", bridge.currentAccount())

        // The account goes in as JSON. Then the signed-in screen with no participation appears,
        // and currentAccount returns the same id.
        assertTrue(settle { bridge.login(gson.toJson(account), it) }.resolved)

        app.waitForText(text(R.string.noParticipation))
        assertEquals(account.id, gson.fromJson(bridge.currentAccount(), Account::class.java).id)
    }

    @Test
    fun updateCurrentAccountChangesTheAccountTheAppShows() {
        val bridge = signedIn("Remy", "Cheese Sprint")
        val account = gson.fromJson(bridge.currentAccount(), Account::class.java)
        assertEquals("Remy", account.full_name)

        // copy changes only full_name. The bridge saves that account, and the app shows the new
        // name.
        assertTrue(settle { bridge.updateCurrentAccount(gson.toJson(account.copy(full_name = "Remy the Rat")), it) }.resolved)

        // The drawer's menu is headed by the saved account's name.
        app.waitForText("Remy the Rat")
        assertEquals("Remy the Rat", gson.fromJson(bridge.currentAccount(), Account::class.java).full_name)
        // currentAccount must also return the saved name, and the environment reads as
        // "production".
        assertEquals("production", bridge.getCurrentEnvironmentName())
    }

    @Test
    fun malformedAccountJsonRejectsAndKeepsTheAccount() {
        val bridge = signedIn("Remy", "Cheese Sprint")

        // Truncated JSON must reject rather than resolve.
        val promise = settle { bridge.updateCurrentAccount("{\"id\": ", it) }
        // Empty JSON is no account either.
        val empty = settle { bridge.updateCurrentAccount("", it) }

        assertTrue(!promise.resolved && promise.error != null)
        assertTrue(!empty.resolved && empty.error != null)
        // After both rejections the stored account keeps its old name.
        assertEquals("Remy", gson.fromJson(bridge.currentAccount(), Account::class.java).full_name)
    }

    @Test
    fun navigationPushPresentPopPopToAndClearMoveTheApp() {
        val bridge = signedIn("Linguini", "Soup Squats")
        val about = text(R.string.terms_and_conditions)
        val helpCenter = text(R.string.connnectOnMessenger)

        // build() gives the route string that the navigation calls take.
        bridge.navigationPush(Route.About.build())
        app.waitForText(about)
        bridge.navigationPresent(Route.HelpCenter.build())
        app.waitForText(helpCenter)
        // Back to About, which stays.
        bridge.navigationPopToRoute(Route.About.build())
        app.waitForText(about)
        app.waitUntil { helpCenter !in app.texts() }
        // One more pop returns to the main screen, where the challenge name shows twice.
        bridge.navigationPop()
        app.waitFor(hasText("Soup Squats"), count = 2)

        // Clear goes back to the drawer whatever route it is given.
        bridge.navigationPush(Route.About.build())
        bridge.navigationPush(Route.HelpCenter.build())
        app.waitForText(helpCenter)
        bridge.navigationClear(Route.About.build())
        app.waitFor(hasText("Soup Squats"), count = 2)
        // About has gone as well, so clear removed every pushed route.
        assertTrue(about !in app.texts())
    }

    @Test
    fun themeResolvesTheStoredPreferenceAndCustomColours() {
        val bridge = signedIn("Skinner", "Chef Circuit")
        // A separate repository over the same context writes the preferences that the bridge's
        // theme call then reads.
        val themes = ThemeRepository(app.context)

        runBlocking { themes.saveThemePreference(ThemePreference.DARK) }
        // theme resolves with a JSON string. For the dark preference, colors is null.
        val dark = JSONObject(settle { bridge.theme(it) }.value as String)
        assertEquals("dark", dark.getString("theme"))
        assertTrue(dark.isNull("colors"))

        runBlocking {
            themes.saveThemePreference(ThemePreference.CUSTOM)
            themes.saveCustomTheme(CustomTheme(Color.Red, Color.White, Color.Black, Color.White, Color.Gray, Color.Blue), null)
        }
        val custom = JSONObject(settle { bridge.theme(it) }.value as String)
        assertEquals("custom", custom.getString("theme"))
        // primary comes back in #AARRGGBB form from the first colour given, which is Color.Red
        // here.
        assertEquals("#FFFF0000", custom.getJSONObject("colors").getString("primary"))
    }

    @Test
    fun inAppWebViewAndHapticsGoToTheActivity() {
        val bridge = signedIn("Horst", "Kitchen Laps")
        val url = app.server.baseUrl + "help"

        bridge.openInAppWebView(url)
        var opened: Intent? = null
        app.waitUntil {
            // nextStartedActivity consumes the intent, so the elvis keeps the first one found
            // across polls.
            app.scenario.onActivity { opened = opened ?: shadowOf(it).nextStartedActivity }
            opened != null
        }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals(Uri.parse(url), opened!!.data)

        // Haptics are published for the activity's window (GlobalEventSubscribers), as
        // HapticFeedbackConstants; unknown names publish nothing.
        val levels = mutableListOf<Int>()
        val publishers = viewModel(GlobalEventsViewModel::class.java).globalEventPublishers
        // The Unconfined dispatcher starts the collector at once on this thread, so it is
        // subscribed before the first haptic call.
        val listening = CoroutineScope(Dispatchers.Unconfined).launch { publishers.hapticFeedback.collect { levels += it } }
        bridge.impactHapticFeedback("heavy")
        app.waitUntil { levels.size == 1 }
        bridge.impactHapticFeedback("enormous")
        bridge.notificationHapticFeedback("success")
        // "enormous" publishes nothing, so the second value can only come from "success". Heavy
        // maps to LONG_PRESS and success to CONTEXT_CLICK.
        app.waitUntil { levels.size == 2 }
        listening.cancel()
        assertEquals(listOf(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.CONTEXT_CLICK), levels)

        // Analytics go straight to Firebase, which collects nothing under Robolectric; the calls
        // only must not fail on numbers or booleans among the properties.
        bridge.trackEvent("opened_help", JavaOnlyMap.of("count", 2, "pro", false))
        bridge.trackScreen("HelpCenter")
    }

    @Test
    fun signInWithGoogleSignsInWithTheDevicesGoogleAccount() {
        // Without the platform's credential service (which never answers under Robolectric),
        // CredentialManager asks the Google sign-in provider the manifest names.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // A device account of type com.google. Its name is what the server is later asked for as
        // the email.
        val google = DeviceAccount("colette.tatou@gmail.com", "com.google")
        shadowOf(AccountManager.get(app.context)).addAccount(google)
        app.launch()
        app.waitForText(text(R.string.joinToday))

        bridge().signInWithGoogle()

        app.waitForText(text(R.string.noParticipation))
        // The server's record for that email holds a Google subject, so the account came through
        // Google sign-in.
        assertTrue(app.server.store.accountByEmail(google.name)!!.googleSubject != null)
    }

    @Test
    fun authNonceSignsInWhenTheEmailLinkComesBack() {
        val account = app.signUp("Emile", signIn = false)
        app.launch()
        app.waitForText(text(R.string.joinToday))
        val bridge = bridge()
        // The email sign-in screen asks the server for a link with a nonce, and keeps the nonce.
        val nonce = "nonce-of-this-device"
        // Sent as the server request the React Native side makes, with a JSON body and no token.
        post("email_links", JSONObject().put("email", account.email).put("nonce", nonce))
        // setAuth stores the nonce and the type, which the deep link's handling uses later.
        bridge.setAuth(nonce, "signIn")
        assertEquals(nonce, bridge.getAuthNonce())
        assertEquals("signIn", bridge.getAuthVerificationType())

        // The mail's link opens the app.
        val link = Regex("gymrats://\\S+").find(app.server.store.outbox.last { it.to == account.email }.body)!!.value
        app.scenario.close()
        // The old scenario is closed and MainActivity is relaunched with the link as ACTION_VIEW
        // data, as opening the mail's link would do.
        app.scenario = ActivityScenario.launch(Intent(app.context, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link)))

        app.waitForText(text(R.string.noParticipation))
        assertEquals(account.id, gson.fromJson(bridge.currentAccount(), Account::class.java).id)
        // The nonce is used up.
        assertEquals("", bridge.getAuthNonce())
        assertEquals("", bridge.getAuthVerificationType())
    }

    @Test
    fun storedValuesAndAuthStateLiveInTheAppsPreferences() {
        val bridge = signedIn("Django", "Rat Race")
        // The preferences the bridge writes, opened the way the app opens them.
        val preferences = CoreModule.sharedPreferences(app.context)

        bridge.setStoredValue("lastTab", "rankings")
        assertEquals("rankings", bridge.getStoredValue("lastTab"))
        // The value is written under the given key itself, so the app's own preferences hold it.
        assertEquals("rankings", preferences.getString("lastTab", null))
        // An empty value removes the key; a missing key reads as "".
        bridge.setStoredValue("lastTab", "")
        assertTrue(!preferences.contains("lastTab"))
        assertEquals("", bridge.getStoredValue("lastTab"))

        // An unknown verification type is stored as none.
        bridge.setAuth("n1", "somethingElse")
        assertEquals("", bridge.getAuthVerificationType())
        bridge.setAuth("n2", "updateEmail")
        assertEquals("updateEmail", bridge.getAuthVerificationType())
        // The reset-password nonce forces a sign-in and leaves the sign-in nonce as it was.
        bridge.setResetPasswordNonce("r1")
        // The reset-password call switches the type to signIn.
        assertEquals("signIn", bridge.getAuthVerificationType())
        assertEquals("n2", bridge.getAuthNonce())
    }

    @Test
    fun compressImageResolvesAJpegAsBase64OrRejectsAnUnreadableOne() {
        val bridge = signedIn("Gusteau", "Anyone Can Cook")
        // A 1200 by 900 PNG written to the cache directory for compression.
        val picture = File(app.context.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        val promise = settle { bridge.compressImage(Uri.fromFile(picture).toString(), it) }
        // The resolved value is Base64 text. Decoded, it must begin with FF D8, the JPEG
        // start-of-image marker.
        val jpeg = Base64.decode(promise.value as String, Base64.DEFAULT)
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), jpeg.take(2))
        // The bytes must also decode to a real bitmap, not just carry the right header.
        assertTrue(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size).width > 0)

        // The file does not exist. The promise rejects with code "0" and a fixed message.
        val missing = settle { bridge.compressImage(Uri.fromFile(File(app.context.cacheDir, "gone.jpg")).toString(), it) }
        assertEquals("0", missing.code)
        assertEquals("Compression failed.", missing.message)
    }

    /** A request to the stub server as the React Native side makes it (JSON body, no token). */
    private fun post(path: String, body: JSONObject) {
        // The path is appended directly to baseUrl.
        val connection = URL(app.server.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        // Any status other than 200 fails the test before the link flow begins.
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }
}
