/*
 * Holds one activity entry and renders its available details as a single display line. The labels
 * for today, yesterday and steps, and the distance unit, all come from the caller.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.helper.Pretty
import com.brivabex.gymrats.app.helper.TimeFormatter
import java.time.Instant
import java.time.ZoneId

data class IntegrationActivity(
    val id: Int?,
    val name: String?,
    val duration_millis: Int?,
    val distance_miles: String?,
    val steps: Int?,
    val calories: Int?,
    val start_time: Instant?,
    val platform_activity: PlatformActivity?,
    val integration_type: AppIntegration?,
    val integration_id: String?,
    val manual: Boolean,
    val reference_start_date: Instant
) {
    fun detailsString(
        stepsString: String,
        distanceUnit: DistanceUnit,
        today: String,
        yesterday: String
    ): String? {
        // Parts are added in a fixed order (start time, duration, distance, calories, steps), and
        // each null field is skipped.
        val details = ArrayList<String>()
        // Any unit other than KILOMETERS is labeled mi.
        val distanceUnitAbbreviation = if (distanceUnit == DistanceUnit.KILOMETERS) "km" else "mi"
        start_time?.let {
            details.add(it.atZone(ZoneId.systemDefault()).toLocalDateTime().dayTimeFormat(today, yesterday))
        }
        duration_millis?.let { details.add(TimeFormatter.format(it)) }
        distance_miles?.let {
            val isKilometers = distanceUnit == DistanceUnit.KILOMETERS
            val distance = Pretty.formatServer(it, isKilometers)
            details.add("$distance $distanceUnitAbbreviation")
        }
        calories?.let {
            val cals = Pretty.formatServer(it)
            details.add("$cals cals")
        }
        steps?.let {
            val steps = Pretty.formatServer(it)
            details.add("$steps $stepsString")
        }
        // Blank parts are dropped and the rest are joined with a spaced middle dot. For example,
        // with only duration and calories set, the result is the duration text, " · ", then the
        // formatted calories and " cals". With no usable parts it returns null.
        val notEmptyStrings = details.filter { it.isNotEmpty() }
        return if (notEmptyStrings.isNotEmpty()) notEmptyStrings.joinToString(" \u00b7 ") else null
    }
}
