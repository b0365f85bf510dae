/*
 * Wraps the app-wide preferences DataStore to keep a run count, a check-in count and the last
 * opened challenge id under integer keys. Reads are exposed as flows that emit again on each
 * change. The suspend methods write through edit, which applies each change as a single
 * read-modify-write transaction.
 */
package com.brivabex.gymrats.app.service

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app's own preferences store (run and check-in counts, last opened challenge).
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "gym-rats")

class DataStoreManager(context: Context) {
    private val dataStore: DataStore<Preferences> = context.dataStore

    // Emits 0 until the first increment has been stored.
    val runCountFlow: Flow<Int> = dataStore.data.map { preferences ->
        preferences[RUN_COUNT_KEY] ?: 0
    }

    // Emits null while no challenge has ever been recorded.
    val lastOpenedChallengeId: Flow<Int?> = dataStore.data.map { preferences ->
        preferences[LAST_OPENED_CHALLENGE]
    }

    suspend fun incrementRunCount() {
        // Reading and writing inside the same edit block keeps concurrent increments from
        // overwriting each other.
        dataStore.edit { preferences ->
            val count = preferences[RUN_COUNT_KEY] ?: 0
            preferences[RUN_COUNT_KEY] = count + 1
        }
    }

    suspend fun incrementCheckInCount() {
        dataStore.edit { preferences ->
            val count = preferences[CHECK_IN_COUNT_KEY] ?: 0
            preferences[CHECK_IN_COUNT_KEY] = count + 1
        }
    }

    // Overwrites any earlier id, so only the most recent challenge is kept.
    suspend fun witness(challengeId: Int) {
        dataStore.edit { preferences ->
            preferences[LAST_OPENED_CHALLENGE] = challengeId
        }
    }

    companion object {
        /**
         * These key names are what is stored on disk. Renaming one leaves the existing values
         * under the old name, so the counts restart from their defaults.
         */
        private val RUN_COUNT_KEY = intPreferencesKey("run_count")
        private val LAST_OPENED_CHALLENGE = intPreferencesKey("last_opened_challenge")
        private val CHECK_IN_COUNT_KEY = intPreferencesKey("check_in_count")
    }
}
