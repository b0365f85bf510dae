/*
 * Handles incoming authentication deep links. handle sorts a URI path into an email-confirmation
 * or password-reset link, and auth then reads the link's tokens. It combines them with a nonce and
 * verification type that must already be stored in SharedPreferences, then calls the API to sign
 * in or to update the email. auth returns without effect when any stored value or the token is
 * missing. On success the account is saved, all three stored values are cleared, and a delayed
 * navigation or React event follows; on failure the error message is shown in a snackbar.
 */
package com.brivabex.gymrats.app.service

import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.domain.react_native.ReactScreenRoute
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ReactNativeRepo
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthLinkService @Inject constructor(
    val gymRatsApi: GymRatsApi,
    val sharedPreferences: SharedPreferences,
    val authRepo: AuthRepo,
    val navigator: Navigator,
    private val reactNativeRepo: ReactNativeRepo,
) {

    enum class LinkType {
        CONFIRM_EMAIL, RESET_PASSWORD
    }

    enum class VerificationType(val rawValue: String) {
        SIGN_IN("signIn"), UPDATE_EMAIL("updateEmail");

        companion object {
            /**
             * Any string other than the two raw values maps to null, so an unrecognised stored
             * value reads back as no verification type.
             */
            fun fromRawValue(rawValue: String): VerificationType? {
                return when (rawValue) {
                    "signIn" -> SIGN_IN
                    "updateEmail" -> UPDATE_EMAIL
                    else -> null
                }
            }
        }
    }

    private val job = Job()
    /**
     * Follow-up work launched after a successful API call runs in this instance's own scope on the
     * IO dispatcher, so it is not tied to the caller's coroutine.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Nonce paired with confirm-email links; assigning null clears the stored entry.
     */
    var nonce: String?
        get() = sharedPreferences.getString("gr-nonce-sense", null)
        set(value) = sharedPreferences.edit { putString("gr-nonce-sense", value) }

    /**
     * Nonce paired with reset-password links, stored separately from the confirm-email nonce.
     */
    var resetPasswordNonce: String?
        get() = sharedPreferences.getString("gr-reset-password-nonce-sense", null)
        set(value) = sharedPreferences.edit {
            putString("gr-reset-password-nonce-sense", value)
        }


    var verificationType: VerificationType?
        get() {
            val verificationTypeRawValue = sharedPreferences.getString("gr-auth-verification-type", null)
            return verificationTypeRawValue?.let { VerificationType.fromRawValue(it) }
        }
        set(value) = sharedPreferences.edit { putString("gr-auth-verification-type", value?.rawValue) }

    fun handle(url: Uri): LinkType? {

        // The path is lowercased so "/Confirm-Email" still matches; a null path becomes empty and
        // matches neither prefix, giving null.
        val path = (url.path?.lowercase(Locale.ROOT)) ?: ""
        val allowedPathValues: List<String> = listOf(
            "/confirm-email",
            "/reset-password",
        )

        return if (allowedPathValues.any { path.startsWith(it) }) {
            // Only the two prefixes get this far, so a path without "confirm-email" must be a
            // reset link. For example, "/reset-password/x" gives RESET_PASSWORD.
            if (path.contains("confirm-email")) LinkType.CONFIRM_EMAIL else LinkType.RESET_PASSWORD
        } else {
            null
        }

    }

    suspend fun auth(url: Uri, linkType: LinkType) {
        val verificationType = verificationType ?: return
        // For reset links the sign-in token comes from "auth" and the reset token from "token";
        // confirm-email links carry only "token".
        val (token, resetPasswordToken) = extractQueryParams(url, linkType)
        val safeToken = token ?: return
        // The nonce is chosen by link type, matching the one stored when that flow started.
        val nonce: String? = if (linkType == LinkType.CONFIRM_EMAIL) nonce else resetPasswordNonce
        val safeNonce = nonce ?: return

        when (verificationType) {
            VerificationType.SIGN_IN -> signIn(
                token = safeToken, resetPasswordToken = resetPasswordToken, nonce = safeNonce
            )

            VerificationType.UPDATE_EMAIL -> updateEmail(token = safeToken, nonce = safeNonce)
        }

    }

    private suspend fun signIn(
        token: String, resetPasswordToken: String?, nonce: String
    ) {

        val signInResult = withContext(Dispatchers.IO) {
            gymRatsApi.continueWithGymRats(token, nonce)
        }

        signInResult.onSuccess { account ->
            authRepo.saveAccount(account)
            Track.event(Track.Event.MAGIC_EMAIL_SIGN_IN)
            // Clearing the stored state after success means a second use of the same link returns
            // early in auth.
            this.nonce = null
            this.resetPasswordNonce = null
            this.verificationType = null

            // Navigation to the reset screen happens only for reset links whose signed-in account
            // has a non-empty full name.
            if (resetPasswordToken != null && account.full_name.isNotEmpty()) {
                coroutineScope.launch {
                    withContext(Dispatchers.IO) {
                        // A 250 ms pause runs before navigating to the reset screen.
                        delay(250)
                        navigator.navigateTo(
                            Route.ReactNative(ReactScreenRoute.ResetPasswordScreen(token = resetPasswordToken))
                        )
                    }
                }
            }

        }.onFailure { error ->
            navigator.showSnackbar(error.message ?: "")
        }
    }

    private suspend fun updateEmail(
        token: String, nonce: String
    ) {
        val updateEmailResult = withContext(Dispatchers.IO) {
            gymRatsApi.updateEmail(token, nonce)
        }

        updateEmailResult.onSuccess { account ->
            authRepo.saveAccount(account)
            // Returns the navigation stack to the update-email screen before notifying it.
            navigator.popTo(Route.ReactNative(ReactScreenRoute.UpdateEmailScreen))
            this.nonce = null
            this.resetPasswordNonce = null
            this.verificationType = null

            coroutineScope.launch {
                // Waits 500 ms before publishing "emailUpdated" so the screen popped to above can
                // receive the event.
                delay(500)
                reactNativeRepo.publishReactEvent(reactEvent = "emailUpdated")
            }

        }.onFailure { error ->
            navigator.showSnackbar(error.message ?: "")
        }
    }

    private fun extractQueryParams(
        url: Uri,
        linkType: LinkType,
    ): Pair<String?, String?> = when (linkType) {
            LinkType.CONFIRM_EMAIL -> {
                val tokenKey = "token".lowercase(Locale.ROOT)
                val token = url.getQueryParameter(tokenKey)
                Pair(first = token, second = null)
            }
            LinkType.RESET_PASSWORD -> {
                val authKey = "auth".lowercase(Locale.ROOT)
                val tokenKey = "token".lowercase(Locale.ROOT)

                // The same "token" key means different things per link type: here it is the reset
                // token, not the sign-in token.
                val token = url.getQueryParameter(authKey)
                val resetPasswordToken = url.getQueryParameter(tokenKey)
                Pair(first = token, second = resetPasswordToken)
            }
        }


}
