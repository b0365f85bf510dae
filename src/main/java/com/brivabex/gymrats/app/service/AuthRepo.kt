/*
 * Keeps the signed-in account in a StateFlow loaded once at construction, and as Gson JSON under
 * one SharedPreferences key. saveAccount and logout write the preferences and then the state.
 * rawAccountFlow instead listens to the preferences themselves.
 */
package com.brivabex.gymrats.app.service

import android.content.Context
import android.content.SharedPreferences
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.di.CoreModule
import com.google.gson.Gson
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Keeps the signed-in account, token included, as JSON in SharedPreferences. Being signed in means
 * an account is stored; logout removes it.
 *
 * A null Gson means the app's own (CoreModule.providesGson), so the JSON is written the way the
 * models are read everywhere else.
 */
class AuthRepo(
    private val context: Context,
    gson: Gson?,
    private val sharedPreferences: SharedPreferences,
) {
    private val key = "gr-current-account"
    private val gson: Gson = gson ?: CoreModule.providesGson()

    /**
     * Must stay below key and gson: properties initialise top to bottom, and read() here uses
     * both.
     */
    private val accountState: MutableStateFlow<Account?> = MutableStateFlow(read())

    /**
     * The stored account, or null when signed out.
     */
    val currentAccountCache: Account? get() = accountState.value

    /**
     * The stored account, for callers that only run while signed in; throws when signed out.
     */
    val currentAccount: Account get() = accountState.value!!

    /**
     * The stored account and each one saved after it. Sign-outs are not emitted, so collectors
     * always get an account.
     */
    val currentAccountFlow: Flow<Account> = accountState.filterNotNull()

    /**
     * Reads the stored value itself: emits it at once and again on every change of the stored
     * account (null after a sign-out), whichever AuthRepo instance made the change.
     */
    val rawAccountFlow: Flow<Account?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            // A null key means the preferences were cleared.
            if (changedKey == null || changedKey == key) {
                trySend(read())
            }
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // The listener is registered before the first read is sent, so a change made in between is
        // still delivered.
        send(read())
        // awaitClose keeps a reference to the listener until collection stops. SharedPreferences
        // holds listeners only weakly, so without that reference the listener could be collected
        // and go silent.
        awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    fun saveAccount(account: Account) {
        sharedPreferences.edit().putString(key, gson.toJson(account)).apply()
        // apply writes the file in the background, while the state changes at once.
        accountState.value = account
    }

    fun logout() {
        sharedPreferences.edit().remove(key).apply()
        accountState.value = null
    }

    private fun read(): Account? {
        val json = sharedPreferences.getString(key, null) ?: return null
        // Stored JSON that Gson cannot read yields null, the same as being signed out.
        return runCatching { gson.fromJson(json, Account::class.java) }.getOrNull()
    }
}
