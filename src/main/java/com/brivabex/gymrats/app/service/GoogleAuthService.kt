/*
 * Runs Google sign-in through Android's Credential Manager and trades the returned Google ID token
 * for an app account from the backend. auth builds the credential request and fetches it on an IO
 * coroutine scope, then hands the response to handleSignIn. handleSignIn accepts only a Google ID
 * token credential and passes it to sendToServer. On success, sendToServer saves the account in
 * AuthRepo and keeps the Google display name in shared preferences. Every error path ends in
 * handleFailure, which logs the message and shows it as a snackbar; prepareCredentials may be
 * called earlier to warm up the same request.
 */
package com.brivabex.gymrats.app.service

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.CustomCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException

import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.navigation.Navigator

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleAuthService @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    private val sharedPreferences: SharedPreferences,
) {
    /**
     * Server client id set on the Google ID option in both auth and prepareCredentials; the ID
     * token is requested for this id.
     */
    private val webClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    /**
     * Nothing in this class cancels this scope, so launched sign-in work keeps running after the
     * caller that started it is gone.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns at once; the outcome arrives later through the server call or handleFailure, never
     * as a return value.
     */
    fun auth(context: Context) {
        Log.i(TAG, "Launching")
        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(webClientId)
            .setAutoSelectEnabled(false)
            .build()
        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        val credentialManager = CredentialManager.create(context)
        // Catch order matters: NoCredentialException and GetCredentialCancellationException are
        // subclasses of GetCredentialException, so they must come first or the generic branch
        // would swallow them.
        coroutineScope.launch {
            try {
                val result = credentialManager.getCredential(context, request)
                handleSignIn(result)
            } catch (e: NoCredentialException) {
                // Raised when no usable Google account is offered, so the user sees a localized
                // message instead of the exception text.
                val msg = context.getString(R.string.noGoogleAccount)
                handleFailure(msg)
            } catch (e: GetCredentialCancellationException) {
                // Do nothing user canceled it
            } catch (e: GetCredentialException) {
                handleFailure(e.toString())
            }
        }
    }

    /**
     * Builds the same Google option as auth so the system can prepare it ahead of a later
     * getCredential call; any failure is ignored because this step is optional.
     */
    suspend fun prepareCredentials(context: Context) {
        try {
            val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(webClientId)
                .setAutoSelectEnabled(false)
                .build()
            val credentialManager = CredentialManager.create(context)

            val request: GetCredentialRequest = GetCredentialRequest(
                listOf(googleIdOption),
            )
            credentialManager.prepareGetCredential(request)
        } catch (ignored: Throwable) {
        }
    }

    private fun handleSignIn(result: GetCredentialResponse) {
        // Handle the successfully returned credential.
        val credential = result.credential
        // A Google sign-in comes back as a CustomCredential tagged with the Google ID token type;
        // any other credential or type is reported as a failure.
        when (credential) {
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        // Use googleIdTokenCredential and extract the ID to validate and
                        // authenticate on your server.
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)
                        Log.i(TAG, "Credential received")
                        sendToServer(googleIdTokenCredential)

                    } catch (e: GoogleIdTokenParsingException) {
                        handleFailure("Received an invalid google id token response $e")
                    }
                } else {
                    // Catch any unrecognized custom credential type here.
                    handleFailure("Unexpected type of credential ${credential.type} $credential")
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                handleFailure("Unexpected type of credential ${credential.type} $credential")
            }
        }
    }

    /**
     * continueWithGoogle returns a Result, so success and failure are read from it rather than
     * caught as exceptions.
     */
    private fun sendToServer(googleIdTokenCredential: GoogleIdTokenCredential) {
        // Extract the ID Token and pass it to your server
        coroutineScope.launch {
            val api = gymRatsApi.continueWithGoogle(googleIdTokenCredential.idToken)
            if (api.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked just above.
                val account = api.getOrThrow()
                val displayName = googleIdTokenCredential.displayName ?: ""
                Log.i(TAG, "Success ${account.email}")
                Track.event(Track.Event.SIGN_IN_WITH_GOOGLE)
                // A missing display name becomes empty and is skipped, so no name entry is written
                // for that sign-in.
                if (displayName.isNotEmpty()) {
                    with(sharedPreferences.edit()) {
                        putString("new-user-probable-name", displayName)
                        apply()
                    }
                }
                // Runs after apply, which updates the in-memory preferences at once, so the stored
                // name can already be read by the time the account is saved.
                authRepo.saveAccount(account)
            }
            // Only a failed Result has an exception, so this branch and the success branch never
            // both run for one call.
            api.exceptionOrNull()?.let {
                handleFailure(it.message ?: "")
            }
        }
    }

    /**
     * Logs right away on the calling thread, then shows the snackbar from a coroutine on the
     * shared scope.
     */
    private fun handleFailure(errorMessage: String) {
        Log.e(TAG, errorMessage)
        coroutineScope.launch {
            navigator.showSnackbar(errorMessage)
        }
    }
}
