/*
 * Keeps a pending challenge join code in memory as a StateFlow and in SharedPreferences, loading
 * the saved code at construction. setCode and takeCode write the preferences on the IO dispatcher
 * first, then update the flow.
 */
package com.brivabex.gymrats.app.repository

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Holds the join code of the last challenge link (Branch) the app was opened with, until the
 * drawer opens that challenge's preview. The code is also written to the app's private
 * preferences, so a link opened before signing in still shows its challenge after sign-up.
 */
class DeepLinkRepo(context: Context) {
    private val preferences = context.getSharedPreferences("gr-deep-link", Context.MODE_PRIVATE)
    private val key = "code"

    private val mutableCode = MutableStateFlow(preferences.getString(key, null))

    /**
     * The code waiting to be shown, or null.
     */
    val code: StateFlow<String?> = mutableCode

    /**
     * A null code clears the waiting one (putString with null removes the key).
     */
    suspend fun setCode(code: String?) {
        withContext(Dispatchers.IO) {
            preferences.edit().putString(key, code).apply()
        }
        // apply queues the disk write and returns, so the flow updates without waiting for the
        // file.
        mutableCode.value = code
    }

    /**
     * Returns the waiting code and forgets it, so each link opens its preview once.
     */
    suspend fun takeCode(): String? {
        // With nothing waiting, the preferences are left untouched and null comes back.
        val code = mutableCode.value ?: return null
        withContext(Dispatchers.IO) {
            preferences.edit().remove(key).apply()
        }
        mutableCode.value = null
        return code
    }
}
