/*
 * Uses the API and HealthConnectService to push device-only Health Connect sessions to the server
 * and to list which integrations are active. It also keeps two Garmin switches in a Preferences
 * DataStore of its own. syncIntegrations refreshes permissions, checks that Health Connect is
 * active, reads the last SYNC_DAYS of sessions, posts them when there are any, and only then
 * records the sync time.
 */
package com.brivabex.gymrats.app.service

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.AppIntegration
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * One store per file name for the whole process.
 */
private val Context.appIntegrationStore: DataStore<Preferences> by preferencesDataStore(name = "app-integrations-gym-rats")

/**
 * Keeps the server in step with the integrations that live on this device. Fitbit and Garmin send
 * their activities to the server themselves; Health Connect's records are only on the device, so
 * a sync reads the recent exercise sessions and hands them to the server, where they show up as
 * integration activities to import workouts from. It also keeps the Garmin training and health
 * switches.
 */
@Singleton
class AppIntegrationService @Inject constructor(
    private val gymRatsApi: GymRatsApi,
    private val healthConnectService: HealthConnectService,
    @ApplicationContext context: Context,
) {
    // Taken from the process-wide delegate, so every read and edit goes to the same store.
    private val dataStore: DataStore<Preferences> = context.appIntegrationStore

    /**
     * Both read false until Garmin is connected.
     */
    val garminTrainingEnabled: Flow<Boolean> = dataStore.data.map { it[GARMIN_TRAINING] ?: false }
    val garminHealthEnabled: Flow<Boolean> = dataStore.data.map { it[GARMIN_HEALTH] ?: false }

    /**
     * With Health Connect active and its permissions granted, sends the sessions of the last
     * SYNC_DAYS days (the service keeps only those changed since shortly before the last sync) and
     * marks the sync time. A failure leaves the sync time, so the next sync sends them again.
     */
    suspend fun syncIntegrations(): Result<Unit> {
        healthConnectService.refreshPermissions()
        // When Health Connect is inactive, the sync succeeds with nothing sent, so callers need
        // not treat this case as an error.
        if (!healthConnectService.isActive().first()) return Result.success(Unit)
        val endTime = Instant.now()
        // A SYNC_DAYS of 30 gives 2,592,000 seconds, so the window covers the 30 days up to now.
        val startTime = endTime.minusSeconds(SYNC_DAYS.days.inWholeSeconds)
        // mapCatching turns an exception in the block, including a failed post thrown by
        // getOrThrow, into a failed Result. A failure from latestWorkouts passes through without
        // running the block.
        return healthConnectService.latestWorkouts(startTime, endTime).mapCatching { exercises ->
            if (exercises.isNotEmpty()) {
                gymRatsApi.postIntegrationActivities(
                    AppIntegration.HEALTH_CONNECT,
                    exercises.map { it.toParams() }
                ).getOrThrow()
            }
            // Runs after the post succeeded, or when there was nothing to post, so an empty window
            // still moves the sync time.
            healthConnectService.updateLastSyncTime()
        }
    }

    /**
     * The integrations this account uses: Health Connect when it is on for this device, Fitbit
     * and Garmin when the server reports them connected. Any failed status fails the whole list.
     */
    suspend fun activeIntegrations(): Result<List<AppIntegration>> = runCatching {
        // The checks run in this order, and a thrown failure stops the rest: if Fitbit's status
        // fails, Garmin is never asked.
        buildList {
            if (healthConnectService.isActive().first()) add(AppIntegration.HEALTH_CONNECT)
            if (gymRatsApi.fetchFitbitStatus().getOrThrow().connected) add(AppIntegration.FITBIT)
            if (gymRatsApi.getGarminConnection().getOrThrow().connected) add(AppIntegration.GARMIN)
        }
    }

    suspend fun setGarminTrainingEnabled(enabled: Boolean) {
        dataStore.edit { it[GARMIN_TRAINING] = enabled }
    }

    suspend fun setGarminHealthEnabled(enabled: Boolean) {
        dataStore.edit { it[GARMIN_HEALTH] = enabled }
    }

    /**
     * After Garmin is disconnected, nothing of it stays on the device: both switches go off.
     */
    suspend fun clearGarminHealthData() {
        dataStore.edit {
            // Removing the keys rather than setting them to false makes both flows fall back to
            // their false default.
            it.remove(GARMIN_TRAINING)
            it.remove(GARMIN_HEALTH)
        }
    }

    companion object {
        const val SYNC_DAYS = 30

        private val GARMIN_TRAINING = booleanPreferencesKey("garmin-training-enabled")
        private val GARMIN_HEALTH = booleanPreferencesKey("garmin-health-enabled")
    }
}
