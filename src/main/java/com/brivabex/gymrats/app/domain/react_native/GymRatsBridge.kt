/*
 * Exposes app services to the React Native JavaScript side: theme, account storage, navigation,
 * sign-in link state, haptics, Firebase analytics, image compression and key-value storage.
 * Methods marked as blocking synchronous return straight to the JS caller. The others hand back
 * results through a Promise, resolved from a coroutine launched on the Main or IO dispatcher.
 * Shared state lives in the injected services. setAuth and setResetPasswordNonce write fields on
 * authLinkService that the getAuth getters read back. updateCurrentAccount saves the account that
 * currentAccount later serialises from authRepo's cache.
 */
package com.brivabex.gymrats.app.domain.react_native

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.os.bundleOf
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.domain.global.GlobalEventPublishers
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.repository.ThemeRepository
import com.brivabex.gymrats.app.service.AuthLinkService
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.CompressionService
import com.brivabex.gymrats.app.service.HapticFeedbackService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GymRatsBridge @Inject constructor(
    reactContext: ReactApplicationContext,
    @ApplicationContext private val applicationContext: Context,
    private val authRepo: AuthRepo,
    private val arbitraryRepo: ArbitraryRepo,
    internal val themeRepository: ThemeRepository,
    private val gson: Gson,
    private val navigator: Navigator,
    private val hapticFeedbackService: HapticFeedbackService,
    private val authLinkService: AuthLinkService,
    private val compressionService: CompressionService,
    private val sharedPreferences: SharedPreferences,
    private val globalEventPublishers: GlobalEventPublishers
): ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript finds this module under this name in NativeModules.
     */
    override fun getName() = "GymRatsBridge"

    @ReactMethod
    fun theme(promise: Promise) {
        // Each call starts a fresh scope not tied to the module, and the promise is resolved from
        // the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            promise.resolve(themeRepository.reactTheme())
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun openInAppWebView(url: String) {
        globalEventPublishers.openWebView(url)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getCurrentEnvironmentName(): String {
        // Returns the same string on every call, whatever the build.
        return "production"
    }

    @ReactMethod
    fun updateCurrentAccount(accountJSON: String, promise: Promise) {
        try {
            // The !! turns a null parse result, such as for the JSON text null, into an exception.
            // That exception, like a Gson parse error, ends in the catch as a rejection. The try
            // only covers parsing and launching, since saveAccount runs later inside the
            // coroutine.
            val account = gson.fromJson(accountJSON, Account::class.java)!!
            CoroutineScope(Dispatchers.Main).launch {
                authRepo.saveAccount(account)
                promise.resolve(null)
            }
        } catch (e: Throwable) {
            promise.reject(e)
        }

    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun currentAccount(): String {
        // An empty string tells JavaScript that no account is cached.
        val account = authRepo.currentAccountCache ?: return ""

        return gson.toJson(account)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun navigationPush(route: String) {
        navigator.navigateTo(route)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun navigationPresent(route: String) {
        // Presenting navigates exactly as navigationPush does; there is no modal variant.
        navigator.navigateTo(route)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun navigationPop() {
        navigator.pop()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun navigationPopToRoute(route: String) {
        navigator.popTo(route)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun navigationClear(route: String) {
        // The route argument is ignored; the stack is always cleared back to the drawer
        navigator.popTo(Route.Drawer)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun signInWithGoogle() {
        globalEventPublishers.openGoogleAuth()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun signInWithApple() {
        TODO()
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun setAuth(nonce: String, verificationType: String) {
        // The raw string is mapped to the enum and stored with the nonce, for later reads through
        // getAuthNonce and getAuthVerificationType.
        val verifyType = AuthLinkService.VerificationType.fromRawValue(verificationType)
        authLinkService.verificationType = verifyType
        authLinkService.nonce = nonce
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun setResetPasswordNonce(nonce: String) {
        // Forces SIGN_IN and stores the nonce in resetPasswordNonce, leaving the nonce field that
        // getAuthNonce reads unchanged.
        authLinkService.verificationType = AuthLinkService.VerificationType.SIGN_IN
        authLinkService.resetPasswordNonce = nonce
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getAuthNonce(): String {
        // Returns "" when no nonce has been set, so callers can't tell unset from empty.
        return authLinkService.nonce ?: ""
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getAuthVerificationType(): String {
        // Returns "" when no verification type has been set.
        return authLinkService.verificationType?.rawValue ?: ""
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun impactHapticFeedback(type: String) {
        // The synchronous call returns before the haptic runs, because the work is posted to the
        // main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            hapticFeedbackService.generateImpactHapticFeedback(type)
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun notificationHapticFeedback(type: String) {
        CoroutineScope(Dispatchers.Main).launch {
            hapticFeedbackService.generateNotificationHapticFeedback(type)
        }
    }

    @ReactMethod
    fun login(accountJSON: String, promise: Promise) {
        // Same as updateCurrentAccount, with the same parsing, saving and rejection behaviour.
        return updateCurrentAccount(accountJSON, promise)
    }

    /* Analytics */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun trackEvent(name: String, properties: ReadableMap) {
        val newProperties = mutableMapOf<String, String>()
        // Every value is stringified, so a JS number 3 arrives as the Double 3.0 and is logged as
        // "3.0". Nested maps become their toString text.
        properties.toHashMap().forEach {
            newProperties[it.key] = it.value.toString()
        }
        // bundleOf takes pairs as varargs, so the map is turned into an array of pairs and spread.
        Firebase.analytics.logEvent(name, bundleOf(*newProperties.toList().toTypedArray()))
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun trackScreen(name: String) {
        // The one name fills both the screen-name and screen-class parameters.
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to name,
                FirebaseAnalytics.Param.SCREEN_CLASS to name
            ))
    }

    @OptIn(ExperimentalEncodingApi::class)
    @ReactMethod
    fun compressImage(imageUri: String, promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            val uri = Uri.parse(imageUri)
            // A null result rejects with code "0" and stops the coroutine before any resolve.
            val result = compressionService.compress(uri, applicationContext, 400_000) ?: let {
                promise.reject("0", "Compression failed.")
                return@launch
            }

            // Only the first element of the result is sent back, as a Base64 string.
            promise.resolve(Base64.encode(result.first))
        }
    }

    /* Key Value Storage */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getStoredValue(key: String): String {
        // A missing key and a key whose value is empty both read as "".
        return sharedPreferences.getString(key, "") ?: ""
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun setStoredValue(key: String, value: String) {
        with (sharedPreferences.edit()) {
            // Storing an empty value deletes the key, which keeps the read side consistent, since
            // absent already reads as "".
            if (value.isEmpty()) {
                remove(key)
            } else {
                putString(key, value)
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following getStoredValue already sees the change.
            apply()
        }
    }
}
