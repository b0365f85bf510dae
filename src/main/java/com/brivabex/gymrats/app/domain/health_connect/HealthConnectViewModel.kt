package com.brivabex.gymrats.app.domain.health_connect

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Declare only one store per file name; a second delegate with this name would clash.
 */
val Context.healthConnectStore: DataStore<Preferences> by preferencesDataStore(name = "health-connect-gym-rats")
