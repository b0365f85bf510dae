/*
 * Carries one exercise session's fields and serializes them into a JSONObject with snake_case
 * keys. The three Instant fields are first turned into UTC local date-time strings by the private
 * convertToString extension. Every other field is passed to set unchanged.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.helper.json
import com.brivabex.gymrats.app.helper.set
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.json.JSONObject

data class HealthConnectExercise(
    val distance: Double?,
    val steps: Long?,
    val totalCalories: Double?,
    val activeCalories: Double?,
    val title: String?,
    val startTime: Instant,
    val endTime: Instant,
    val exerciseType: Int,
    val id: String,
    val dataOrigin: String,
    val lastModifiedTime: Instant,
    val clientRecordId: String?,
    val clientRecordVersion: Long,
    val recordingMethod: Int,
    val deviceModel: String?,
    val deviceManufacturer: String?,
    val deviceType: Int?
) {
    /**
     * Keys follow property order, except that total and active calories come before steps.
     * Nullable fields are handed to set as they are, so their handling is left to that helper.
     */
    fun toParams(): JSONObject = json().apply {
        set("distance", distance)
        set("total_calories", totalCalories)
        set("active_calories", activeCalories)
        set("steps", steps)
        set("title", title)
        set("start_time", startTime.convertToString())
        set("end_time", endTime.convertToString())
        set("exercise_type", exerciseType)
        set("id", id)
        set("data_origin", dataOrigin)
        set("last_modified_time", lastModifiedTime.convertToString())
        set("client_record_id", clientRecordId)
        set("client_record_version", clientRecordVersion)
        set("recording_method", recordingMethod)
        set("device_model", deviceModel)
        set("device_manufacturer", deviceManufacturer)
        set("device_type", deviceType)
    }

    // Formats the instant as an ISO local date-time string in UTC.
    private fun Instant.convertToString(): String {
        // Zoning to the system default and back gives the same instant, so the result does not
        // depend on the device zone. The string carries no offset or Z, and fractional seconds
        // appear only when nonzero.
        return DateTimeFormatter.ISO_LOCAL_DATE_TIME.withZone(ZoneOffset.UTC)
            .format(this.atZone(ZoneId.systemDefault()).toInstant())
    }
}
