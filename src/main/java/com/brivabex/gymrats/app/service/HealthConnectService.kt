/*
 * Reads workout sessions and their step, distance and calorie totals from Health Connect, tracks
 * whether the integration is switched on and permitted, and can dump a JSON diagnostic file into
 * the cache directory. A preferences DataStore holds an on/off flag and the instant of the last
 * sync, while an in-memory flag records whether all requested permissions are granted. isActive
 * combines both flags, so it cannot emit true until refreshPermissions has set the permissions
 * flag. latestWorkouts reads sessions in a window, narrows them by the stored sync time when one
 * exists, and enriches each through getDetails. exportData reads each record type in its own
 * guarded block, so one failing read leaves an error entry and the rest still run.
 */
package com.brivabex.gymrats.app.service

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.brivabex.gymrats.app.api.model.HealthConnectExercise
import com.brivabex.gymrats.app.domain.health_connect.healthConnectStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileWriter
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.time.Duration.Companion.days

/**
 * Hilt keeps one instance per component, so every injection site shares the same
 * grantedAllPermissions flag and the same DataStore handle.
 */
@Singleton
class HealthConnectService @Inject constructor(@ApplicationContext private val context: Context) {
    companion object {
        /**
         * ACTIVE is the user's on/off choice, written by changeActiveStatus and read through
         * rawIsActiveFlow.
         */
        internal val ACTIVE = booleanPreferencesKey("active")
        /**
         * LAST_SYNC holds Instant.toString() text, the ISO-8601 form that lastSync turns back into
         * an Instant with Instant.parse.
         */
        internal val LAST_SYNC = stringPreferencesKey("last-sync")
    }

    /**
     * Starts false and is set in this class only by refreshPermissions. Until that runs, isActive
     * emits false even when the stored flag is true.
     */
    val grantedAllPermissions = MutableStateFlow(false)

    /**
     * Five read permissions. refreshPermissions compares the number of granted permissions against
     * the size of this set.
     */
    val permissions = setOf(
        HealthPermission.getReadPermission(StepsRecord::class),
        HealthPermission.getReadPermission(DistanceRecord::class),
        HealthPermission.getReadPermission(ExerciseSessionRecord::class),
        HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class),
        HealthPermission.getReadPermission(ActiveCaloriesBurnedRecord::class),
    )

    private val dataStore: DataStore<Preferences> = context.healthConnectStore

    /**
     * Emits null while no sync has been recorded. latestWorkouts treats null as "return every
     * session in the window".
     */
    private val lastSync = dataStore.data.map { preferences ->
        preferences[LAST_SYNC]?.let { Instant.parse(it) }
    }

    /**
     * A missing key counts as inactive, so a fresh install or a cleared store reads as false.
     */
    private val rawIsActiveFlow = dataStore.data.map { preferences ->
        preferences[ACTIVE] ?: false
    }

    /**
     * The two unavailable codes map to their own states. Every other code, including the available
     * one, becomes AVAILABLE. refreshPermissions and exportData both check this result before
     * trusting the client.
     */
    fun healthConnectSDKStats(): HealthConnectSDKStatus {
        return when (HealthConnectClient.getSdkStatus(context)) {
            HealthConnectClient.SDK_UNAVAILABLE -> HealthConnectSDKStatus.UNAVAILABLE
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> HealthConnectSDKStatus.INSTALLABLE
            else -> HealthConnectSDKStatus.AVAILABLE
        }
    }

    /**
     * Re-emits whenever either source changes and is true only while the stored flag and the
     * permission flag are both true.
     */
    fun isActive(): Flow<Boolean> {
        return combine(
            rawIsActiveFlow,
            grantedAllPermissions,
            { active, granted -> active && granted }
        )
    }

    /**
     * Failure wraps an error thrown by the session read. Aggregate errors never reach this Result,
     * because each getX helper turns its own failure into a null field.
     */
    suspend fun latestWorkouts(startTime: Instant, endTime: Instant): Result<List<HealthConnectExercise>> {
        return withContext(Dispatchers.IO) {
            runCatching {
                healthConnectClient().readRecords(
                    ReadRecordsRequest(
                        recordType = ExerciseSessionRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(
                            startTime,
                            endTime
                        )
                    )
                )
            }.map { response ->
                val lastSync = lastSync.first()
                // After a sync, keep only sessions modified within ten days before it
                val records = lastSync?.run {
                    // The cutoff is the last sync minus 864,000 seconds, and isAfter makes it
                    // exclusive. With a last sync at instant T, a session modified at T minus 9
                    // days is kept and one modified at T minus 11 days is dropped. The test uses
                    // lastModifiedTime, so an old session edited recently still passes.
                    response.records.filter {
                        it.metadata.lastModifiedTime.isAfter(this.minusSeconds(10.days.inWholeSeconds))
                    }
                } ?: response.records
                // Each session costs four sequential aggregate queries, so the time this takes
                // grows with the number of sessions kept.
                records.map { getDetails(it) }
            }
        }
    }

    /**
     * Copies the session's own fields and metadata and attaches four aggregates. Each aggregate is
     * queried separately, so one failing metric becomes null without losing the others or the
     * session.
     */
    private suspend fun getDetails(exercise: ExerciseSessionRecord): HealthConnectExercise {
        return HealthConnectExercise(
            distance = this.getDistance(exercise),
            steps = this.getSteps(exercise),
            totalCalories = this.getTotalCalories(exercise),
            activeCalories = this.getActiveCalories(exercise),
            title = exercise.title,
            startTime = exercise.startTime,
            endTime = exercise.endTime,
            exerciseType = exercise.exerciseType,
            id = exercise.metadata.id,
            dataOrigin = exercise.metadata.dataOrigin.packageName,
            lastModifiedTime = exercise.metadata.lastModifiedTime,
            clientRecordId = exercise.metadata.clientRecordId,
            clientRecordVersion = exercise.metadata.clientRecordVersion,
            recordingMethod = exercise.metadata.recordingMethod,
            deviceModel = exercise.metadata.device?.model,
            deviceManufacturer = exercise.metadata.device?.manufacturer,
            deviceType = exercise.metadata.device?.type,
        )
    }

    /**
     * Sums distance over exactly the session's start and end, limited to the app that wrote the
     * session. Overlapping distance data from other sources is therefore left out. Returns miles,
     * 0.0 when nothing is recorded, and null only when the query throws.
     */
    private suspend fun getDistance(session: ExerciseSessionRecord): Double? {
        return runCatching {
            val client = healthConnectClient()
            client.aggregate(
                AggregateRequest(
                    setOf(DistanceRecord.DISTANCE_TOTAL),
                    TimeRangeFilter.between(session.startTime, session.endTime),
                    setOf(session.metadata.dataOrigin)
                )
            )[DistanceRecord.DISTANCE_TOTAL]?.inMiles ?: 0.0
        }.getOrNull()
    }

    /**
     * Uses the same time and source scoping as getDistance. Returns 0 when no steps fall in the
     * window and null on a thrown error.
     */
    private suspend fun getSteps(session: ExerciseSessionRecord): Long? {
        return runCatching {
            val client = healthConnectClient()
            client.aggregate(
                AggregateRequest(
                    setOf(StepsRecord.COUNT_TOTAL),
                    TimeRangeFilter.between(session.startTime, session.endTime),
                    setOf(session.metadata.dataOrigin)
                )
            )[StepsRecord.COUNT_TOTAL] ?: 0L
        }.getOrNull()
    }

    /**
     * Has no 0.0 fallback, unlike its three siblings. A window with no total-calorie data and a
     * failed query both return null.
     */
    private suspend fun getTotalCalories(session: ExerciseSessionRecord): Double? {
        return runCatching {
            val client = healthConnectClient()
            client.aggregate(
                AggregateRequest(
                    setOf(TotalCaloriesBurnedRecord.ENERGY_TOTAL),
                    TimeRangeFilter.between(session.startTime, session.endTime),
                    setOf(session.metadata.dataOrigin)
                )
            )[TotalCaloriesBurnedRecord.ENERGY_TOTAL]?.inKilocalories
        }.getOrNull()
    }

    /**
     * Returns kilocalories from the session's own source app, 0.0 when none are recorded, and null
     * when the query throws.
     */
    private suspend fun getActiveCalories(session: ExerciseSessionRecord): Double? {
        return runCatching {
            val client = healthConnectClient()
            client.aggregate(
                AggregateRequest(
                    setOf(ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL),
                    TimeRangeFilter.between(session.startTime, session.endTime),
                    setOf(session.metadata.dataOrigin)
                )
            )[ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL]?.inKilocalories ?: 0.0
        }.getOrNull()
    }

    /**
     * Records the current instant. Later latestWorkouts calls measure their ten-day modification
     * cutoff from it.
     */
    suspend fun updateLastSyncTime() {
        withContext(Dispatchers.IO) {
            dataStore.edit { preferences -> preferences[LAST_SYNC] = Instant.now().toString() }
        }
    }

    /**
     * Called only when the SDK is not available. Afterwards lastSync emits null, and
     * latestWorkouts stops filtering.
     */
    private suspend fun clearLastSync() {
        withContext(Dispatchers.IO) {
            dataStore.edit { preferences -> preferences.remove(LAST_SYNC) }
        }
    }

    /**
     * Persisted, so isActive sees the change through rawIsActiveFlow once the edit completes.
     */
    suspend fun changeActiveStatus(active: Boolean) {
        withContext(Dispatchers.IO) {
            dataStore.edit { preferences -> preferences[ACTIVE] = active }
        }
    }

    /**
     * Removes every key in this store, both the on/off flag and the last sync time. Afterwards
     * isActive emits false and latestWorkouts no longer filters.
     */
    suspend fun clear() {
        dataStore.edit { preferences -> preferences.clear() }
    }

    /**
     * Retries by calling itself with retryCount + 1 when the permission query throws. That allows
     * at most three attempts (counts 0, 1 and 2), with no delay between them. After the last
     * failure the flag keeps its previous value.
     */
    suspend fun refreshPermissions(retryCount: Int = 0) {
        if (retryCount >= 3) return
        withContext(Dispatchers.IO) {
            // When the SDK is not AVAILABLE, the permission flag is left untouched and only the
            // stored sync time is removed.
            if (healthConnectSDKStats() != HealthConnectSDKStatus.AVAILABLE) {
                clearLastSync()
                return@withContext
            }
            runCatching {
                // Compares counts, not members. With 4 of the 5 read permissions granted, 4
                // differs from 5 and the flag becomes false. With all 5 granted, it becomes true.
                grantedAllPermissions.value =
                    healthConnectClient().permissionController.getGrantedPermissions()
                        .size == permissions.size
            }.onFailure { refreshPermissions(retryCount + 1) }
        }
    }

    /**
     * Obtains the client on every call rather than caching it, so each query goes through
     * getOrCreate.
     */
    private fun healthConnectClient() = HealthConnectClient.getOrCreate(context)

    /**
     * The default window covers 30 days (2,592,000 seconds) back from now. The two defaults call
     * Instant.now() separately, so endTime can be a moment later than the start plus 30 days.
     */
    suspend fun exportData(
        startTime: Instant = Instant.now().minusSeconds(30.days.inWholeSeconds),
        endTime: Instant = Instant.now()
    ): Result<File> {
        return withContext(Dispatchers.IO) {
            // Created outside the try block so that the catch block can add error details to
            // whatever was already collected.
            val json = JSONObject()
            try {
                json.put("healthConnectStatus", healthConnectSDKStats().toString())
                json.put("permissionsGranted", grantedAllPermissions.value)
                json.put("exportTime", Instant.now().toString())
                json.put("timeRange", "$startTime to $endTime")
                
                val deviceInfo = JSONObject().apply {
                    put("manufacturer", android.os.Build.MANUFACTURER)
                    put("model", android.os.Build.MODEL)
                    put("version", android.os.Build.VERSION.SDK_INT)
                    put("versionRelease", android.os.Build.VERSION.RELEASE)
                }
                json.put("deviceInfo", deviceInfo)
                
                // A failure here stores only the exception message under exerciseSessionsError,
                // and the other record types are still read.
                runCatching {
                    val client = healthConnectClient()
                    val response = client.readRecords(
                        ReadRecordsRequest(
                            recordType = ExerciseSessionRecord::class,
                            timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
                        )
                    )
                    
                    val sessionsArray = JSONArray()
                    // Each session goes through getDetails, which adds four aggregate queries per
                    // exported session.
                    response.records.forEach { session ->
                        val exercise = getDetails(session)
                        val sessionObj = JSONObject().apply {
                            put("id", exercise.id)
                            // JSONObject.put with a null value removes the key, so a missing title
                            // or a failed aggregate is left out of the object. The device fields
                            // below write "N/A" instead, so they always appear.
                            put("title", exercise.title)
                            put("startTime", exercise.startTime.toString())
                            put("endTime", exercise.endTime.toString())
                            put("exerciseType", exercise.exerciseType)
                            put("distance", exercise.distance)
                            put("steps", exercise.steps)
                            put("totalCalories", exercise.totalCalories)
                            put("activeCalories", exercise.activeCalories)
                            put("dataOrigin", exercise.dataOrigin)
                            put("lastModifiedTime", exercise.lastModifiedTime.toString())
                            put("clientRecordId", exercise.clientRecordId)
                            put("clientRecordVersion", exercise.clientRecordVersion)
                            put("recordingMethod", exercise.recordingMethod.toString())
                            put("deviceModel", exercise.deviceModel ?: "N/A")
                            put("deviceManufacturer", exercise.deviceManufacturer ?: "N/A")
                            put("deviceType", exercise.deviceType?.toString() ?: "N/A")
                        }
                        sessionsArray.put(sessionObj)
                    }
                    json.put("exerciseSessions", sessionsArray)
                }.onFailure { e ->
                    json.put("exerciseSessionsError", e.message)
                }
                
                runCatching {
                    val client = healthConnectClient()
                    val stepsArray = JSONArray()
                    // Each response's page token feeds the next request. The loop ends when a
                    // response returns no token, gathering every steps page in the range into one
                    // array.
                    var pageToken: String? = null
                    do {
                        val response = client.readRecords(
                            ReadRecordsRequest(
                                recordType = StepsRecord::class,
                                timeRangeFilter = TimeRangeFilter.between(startTime, endTime),
                                pageToken = pageToken
                            )
                        )
                        response.records.forEach { record ->
                            val recordObj = JSONObject().apply {
                                put("id", record.metadata.id)
                                put("startTime", record.startTime.toString())
                                put("endTime", record.endTime.toString())
                                put("count", record.count)
                                put("dataOrigin", record.metadata.dataOrigin.packageName)
                                put("lastModifiedTime", record.metadata.lastModifiedTime.toString())
                            }
                            stepsArray.put(recordObj)
                        }
                        pageToken = response.pageToken
                    } while (pageToken != null)
                    json.put("stepsRecords", stepsArray)
                }.onFailure { e ->
                    json.put("stepsRecordsError", e.message)
                }
                
                runCatching {
                    val client = healthConnectClient()
                    val response = client.readRecords(
                        ReadRecordsRequest(
                            recordType = DistanceRecord::class,
                            timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
                        )
                    )
                    val distanceArray = JSONArray()
                    response.records.forEach { record ->
                        val recordObj = JSONObject().apply {
                            put("id", record.metadata.id)
                            put("startTime", record.startTime.toString())
                            put("endTime", record.endTime.toString())
                            /**
                             * Uses miles, the same unit getDistance reports for sessions.
                             */
                            put("distance", record.distance.inMiles)
                            put("dataOrigin", record.metadata.dataOrigin.packageName)
                            put("lastModifiedTime", record.metadata.lastModifiedTime.toString())
                        }
                        distanceArray.put(recordObj)
                    }
                    json.put("distanceRecords", distanceArray)
                }.onFailure { e ->
                    json.put("distanceRecordsError", e.message)
                }
                
                runCatching {
                    val client = healthConnectClient()
                    val response = client.readRecords(
                        ReadRecordsRequest(
                            recordType = TotalCaloriesBurnedRecord::class,
                            timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
                        )
                    )
                    val caloriesArray = JSONArray()
                    response.records.forEach { record ->
                        val recordObj = JSONObject().apply {
                            put("id", record.metadata.id)
                            put("startTime", record.startTime.toString())
                            put("endTime", record.endTime.toString())
                            /**
                             * Reports total-calorie records in kilocalories, the unit
                             * getTotalCalories also uses.
                             */
                            put("calories", record.energy.inKilocalories)
                            put("dataOrigin", record.metadata.dataOrigin.packageName)
                            put("lastModifiedTime", record.metadata.lastModifiedTime.toString())
                        }
                        caloriesArray.put(recordObj)
                    }
                    json.put("totalCaloriesRecords", caloriesArray)
                }.onFailure { e ->
                    json.put("totalCaloriesRecordsError", e.message)
                }
                
                runCatching {
                    val client = healthConnectClient()
                    val response = client.readRecords(
                        ReadRecordsRequest(
                            recordType = ActiveCaloriesBurnedRecord::class,
                            timeRangeFilter = TimeRangeFilter.between(startTime, endTime)
                        )
                    )
                    val activeArray = JSONArray()
                    response.records.forEach { record ->
                        val recordObj = JSONObject().apply {
                            put("id", record.metadata.id)
                            put("startTime", record.startTime.toString())
                            put("endTime", record.endTime.toString())
                            /**
                             * Reports active-calorie records in kilocalories, the unit
                             * getActiveCalories also uses.
                             */
                            put("calories", record.energy.inKilocalories)
                            put("dataOrigin", record.metadata.dataOrigin.packageName)
                            put("lastModifiedTime", record.metadata.lastModifiedTime.toString())
                        }
                        activeArray.put(recordObj)
                    }
                    json.put("activeCaloriesRecords", activeArray)
                }.onFailure { e ->
                    json.put("activeCaloriesRecordsError", e.message)
                }
                
                // The name has one-second resolution in UTC. Two exports in the same second get
                // the same name, and FileWriter then overwrites the earlier file.
                val formatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss").withZone(ZoneOffset.UTC)
                val timestamp = formatter.format(Instant.now())
                val file = File(context.cacheDir, "health_connect_export_$timestamp.json")
                
                // Writes the JSON with a two-space indent. use closes the writer even when the
                // write throws.
                FileWriter(file).use { it.write(json.toString(2)) }
                Result.success(file)
            } catch (e: Throwable) {
                json.put("error", e.message)
                json.put("stackTrace", e.stackTraceToString())
                runCatching {
                    val formatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss").withZone(ZoneOffset.UTC)
                    val timestamp = formatter.format(Instant.now())
                    val file = File(context.cacheDir, "health_connect_export_error_$timestamp.json")
                    FileWriter(file).use { it.write(json.toString(2)) }
                    Result.success(file)
                }.getOrElse {
                    Result.failure(it)
                }
            }
        }
    }
}
