/*
 * Models one activity inside a workout being created or edited, and adds date helpers used to show
 * and send times. Activities come from the two `build` overloads, which give them non-positive ids
 * until the server assigns one. `name`, `icon` and `detailsString` choose between the platform
 * activity, the counted activity type and the challenge mappings to make display text. `params`
 * turns the same fields into the server's JSON, filling in a start time from the workout date when
 * none is set. The `LocalDate` and `LocalDateTime` extensions compare against the device clock and
 * zone.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.modify_workout.toLocalDateTime
import com.brivabex.gymrats.app.extension.treatBlankAsNull
import com.brivabex.gymrats.app.helper.Pretty
import com.brivabex.gymrats.app.helper.TimeFormatter
import com.brivabex.gymrats.app.helper.json
import com.brivabex.gymrats.app.helper.set
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import java.util.UUID
import org.json.JSONObject

/**
 * `start_time` is sent as is when present, while `time` only supplies the clock time that `params`
 * joins onto the workout date when `start_time` is null.
 */
data class WorkoutActivity(
        val id: Int,
        val duration_millis: Int?,
        val distance: String?,
        val steps: Int?,
        val calories: Int?,
        val points: Double?,
        val start_time: Instant?,
        val activity_metric_amount: Double?,
        val platform_activity: PlatformActivity?,
        val activity_type: ActivityType?,
        val integration_activity: IntegrationActivity?,
        val challenge_activities: List<ActivityTypeMap>?,
        // needed for start time.. this is separate from the start_time because this will either be
        // the IntegrationActivity's start time or the date the date the athlete selected as the
        // workout date
        val time: LocalTime?,
) {

    companion object {
        /**
         * Makes a manual activity with no measured values. The id is always zero or negative (the
         * absolute hash times -1), so `params` leaves it out and the server treats the activity as
         * new.
         */
        fun build(
                platformActivity: PlatformActivity?,
                mappings: List<ActivityTypeMap>?
        ) = WorkoutActivity(
                id = Math.abs(UUID.randomUUID().hashCode()) * -1,
                duration_millis = null,
                distance = null,
                steps = null,
                calories = null,
                points = null,
                start_time = null,
                activity_metric_amount = null,
                platform_activity = platformActivity,
                activity_type = null,
                integration_activity = null,
                challenge_activities = mappings,
                time = null // this will auto-set to be the workout date's time
        )
        
        /**
         * Copies duration, distance, steps, calories and start time from the integration. The
         * given platform activity wins, and the integration's own one is used only when it is
         * null. `time` is taken from the integration's start so that a fallback time matches it.
         */
        fun build(
                platformActivity: PlatformActivity?,
                integrationActivity: IntegrationActivity?,
                mappings: List<ActivityTypeMap>?
        ) = WorkoutActivity(
                id = Math.abs(UUID.randomUUID().hashCode()) * -1,
                duration_millis = integrationActivity?.duration_millis,
                distance = integrationActivity?.distance_miles,
                steps = integrationActivity?.steps,
                calories = integrationActivity?.calories,
                points = null,
                start_time = integrationActivity?.start_time,
                activity_metric_amount = null,
                platform_activity = platformActivity ?: integrationActivity?.platform_activity,
                activity_type = null,
                integration_activity = integrationActivity,
                challenge_activities = mappings,
                time = integrationActivity?.start_time?.toLocalDateTime()?.toLocalTime()
        )
    }
    
    /**
     * When both a platform activity and a differently named activity type exist, both are shown.
     * Otherwise the first non-null of platform name, type name and custom names is used. For
     * example, "Walk" and "Walk" gives just "Walk".
     */
    fun name(): String? {
        val countName = activity_type?.name
        // An empty mapping list becomes null rather than an empty string, so it can't hide a later
        // fallback.
        val customNames = challenge_activities?.mapNotNull { it.challenge_activity?.name }?.let {
            // don't send duplicate custom activity types
            if (it.isNotEmpty()) it.distinct().joinToString(", ") else null
        }
        val nameString =
                if (platform_activity != null && countName != null && platform_activity.name != countName) {
                    "${platform_activity?.name} ($countName)" // ex: Walk (Steps)
                } else {
                    (platform_activity?.name ?: (countName ?: customNames))
                }
        return nameString
    }
    
    /**
     * Icon priority is the activity type, then the first mapping whose activity has an icon, then
     * the platform activity. The result is null when none has one.
     */
    fun icon(): Any? {
        val countTypeIcon = activity_type?.icon_url
        return countTypeIcon ?: (challenge_activities?.firstNotNullOfOrNull { it.challenge_activity?.icon_url }
                ?: platform_activity?.icon_url)
    }
    
    /**
     *
     * ex: Garmin · 9:21 am · 0:46 · 5.02 mi · 225 cals · 200 pts
     */
    fun detailsString(
            distanceUnit: DistanceUnit,
            stepsString: String,
            pointsString: String,
            includeExtraDetails: Boolean
    ): String? {
        // Parts are appended in a fixed order: integration, start time, duration, distance,
        // calories, steps, custom metric, points.
        val details = mutableListOf<String>()
        val distanceString = if (distanceUnit == DistanceUnit.KILOMETERS) "km" else "mi"
        
        // The source and the clock time are added only when the caller asks for extra details.
        if (includeExtraDetails) {
            integration_activity?.integration_type?.let { details.add(it.display()) }
            start_time?.let {
                val timeStartString =
                        it.atZone(ZoneId.systemDefault()).toLocalDateTime().format(DateTimeFormatter.ofPattern("h:mm a"))
                // The start is shown in the device zone and the marker is lowercased, e.g. "9:21
                // AM" becomes "9:21 am".
                details.add(timeStartString.replace("PM", "pm").replace("AM", "am"))
            }
        }

        duration_millis?.let { details.add(TimeFormatter.format(it)) }
        distance?.let { details.add("${Pretty.formatServer(it, distanceUnit == DistanceUnit.KILOMETERS)} $distanceString") }
        calories?.let { details.add("${Pretty.formatServer(it, false)} cals") }
        steps?.let {
            details.add("${Pretty.formatServer(it, false)} $stepsString")
        }
        // A custom "how much" metric comes from this activity's own amount when its type uses one.
        // Otherwise it comes from the mapping's metric, but only when there is exactly one
        // mapping.
        if (activity_type != null &&
                activity_type.scoring_method == ActivityType.ScoringMethod.HOW_MUCH &&
                activity_type.how_much_metric_type == ActivityType.MetricType.CUSTOM) {
            activity_metric_amount?.let {
                val how_much_metric_name = activity_type.how_much_metric_name?.capitalize(Locale.ROOT)
                details.add("${Pretty.formatServer(it, false)} $how_much_metric_name")
            }
        } else if (!challenge_activities.isNullOrEmpty()) {
            if (challenge_activities.size == 1) {
                val activity = challenge_activities.firstOrNull()?.challenge_activity
                if (activity != null &&
                        activity.scoring_method == ActivityType.ScoringMethod.HOW_MUCH &&
                        activity.how_much_metric_type == ActivityType.MetricType.CUSTOM) {
                    challenge_activities.firstOrNull()?.metric?.let {
                        val how_much_metric_name = activity.how_much_metric_name?.capitalize(Locale.ROOT)
                        details.add("${Pretty.formatServer(it.value, false)} $how_much_metric_name")
                    }
                }
            }
        }

        // Zero points count as unset, so the first mapping's points are shown instead, if it has
        // any.
        if (points != null && points != 0.0) {
            details.add("${Pretty.formatServer(points, false)} $pointsString")
        } else if (!challenge_activities.isNullOrEmpty() && challenge_activities.firstOrNull()?.points != null) {
            val activityPoints = challenge_activities.firstOrNull()?.points
            details.add("${Pretty.formatServer(activityPoints, false)} $pointsString")
        }
        
        // Any empty parts are dropped, and the method returns null rather than an empty string
        // when nothing is left.
        val filteredDetails = details.filter { it.isNotEmpty() }
        return if (filteredDetails.isNotEmpty())
            filteredDetails.joinToString(" · ")
        else null
    }
    
    /**
     * The result is the request body for one activity. When `start_time` is null, the workout's
     * date is joined with `time` or, failing that, the workout's own time, and then converted to
     * UTC by `serverFormat`.
     */
    fun params(workoutDate: LocalDateTime): JSONObject {
        // priority is to see whatever the user set
        val timeToUse: LocalTime = this.time ?: workoutDate.toLocalTime()
        return json().apply {
            // Only a positive, server-issued id is sent. Locally built activities have ids of zero
            // or below and go without one.
            if (id > 0) set("id", id)
            set("duration_millis", duration_millis)
            set("distance", distance)
            set("steps", steps)
            set("calories", calories)
            set("start_time", start_time ?: LocalDateTime.of(workoutDate.toLocalDate(), timeToUse).serverFormat())
            set("platform_activity_id", platform_activity?.id)
            integration_activity?.let { set("integration_activity_id", it.id) }
            // Mappings are nested under their challenge id as a string key, and any mapping with a
            // null challenge id is skipped.
            challenge_activities?.let {
                val challengeObject = json().apply {
                    challenge_activities.forEach {
                        val challenge_id = it.challenge_id
                        if (challenge_id != null) {
                            // A blank metric value is treated as null before it is prepared for
                            // the server.
                            val activityObject = json().apply {
                                set("activity_type_id", it.challenge_activity?.id)
                                set("activity_metric_amount", Pretty.prepareDoubleForServer(it.metric?.value?.treatBlankAsNull()))
                                set("points", it.points)
                            }
                            set(challenge_id.toString(), activityObject)
                        }
                    }
                }
                set("challenge_activity_types", challengeObject)
            }
        }
    }
}

/**
 * Today, tomorrow and yesterday are checked first and shown as translated resource strings. Other
 * dates get month and day, with the year added only outside the current year.
 */
fun LocalDate.smartDesc(translate: (Int) -> String): String {
    return when {
        isToday -> translate(R.string.today)
        isTomorrow -> translate(R.string.tomorrow)
        isYesterday -> translate(R.string.yesterday)
        isThisYear -> this.format(DateTimeFormatter.ofPattern("MMM d"))!!
        else -> this.format(DateTimeFormatter.ofPattern("MMM d, yyyy"))!!
    }
}

/**
 * The year is compared with the device's current date.
 */
val LocalDate.isThisYear: Boolean
    get() = year == LocalDate.now().year

fun LocalDate.serverFormat(): String = format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))


/**
 * Weeks run Monday to Sunday, and a date already on the boundary day is returned unchanged.
 */
fun LocalDate.getFirstDayOfWeek() = this.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
fun LocalDate.getLastDayOfWeek() = this.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))

fun LocalDate.getFirstDayOfMonth() = this.with(TemporalAdjusters.firstDayOfMonth())
fun LocalDate.getLastDayOfMonth() = this.with(TemporalAdjusters.lastDayOfMonth())

fun LocalDate.getFirstDayOfYear() = this.with(TemporalAdjusters.firstDayOfYear())
fun LocalDate.getLastDayOfYear() = this.with(TemporalAdjusters.lastDayOfYear())

/**
 * `LocalDate.now()` uses the system default zone, so near midnight the result depends on the
 * device zone.
 */
val LocalDate.isToday
    get() =  this.isEqual(LocalDate.now())

val LocalDate.isYesterday
    get() =  this.isEqual(LocalDate.now().minusDays(1))

val LocalDate.isTomorrow
    get() =  this.isEqual(LocalDate.now().plusDays(1))

/**
 * The day label is the given today or yesterday text, or else month and day, followed by a
 * lowercased clock time, e.g. "Today, 9:21 am".
 */
fun LocalDateTime.dayTimeFormat(today: String, yesterday: String): String
{
    val localDateTime = this
    val day = when {
        this.toLocalDate().isToday -> today
        this.toLocalDate().isYesterday -> yesterday
        else -> this.toLocalDate().format(DateTimeFormatter.ofPattern("MMM d"))
    }

    val time = localDateTime.format(DateTimeFormatter.ofPattern("h:mm a"))


    val andriodCompatibleTime = time
        .replace("PM", "pm")
        .replace("AM", "am")

    return "$day, $andriodCompatibleTime"
}

/**
 * The time is read as local to the device zone, moved to UTC and written without an offset. For
 * example, 09:00 in a UTC+2 zone becomes T07:00:00.
 */
fun LocalDateTime.serverFormat(): String = atZone(ZoneId.systemDefault())
    .toInstant()
    .let { DateTimeFormatter.ISO_LOCAL_DATE_TIME.withZone(ZoneOffset.UTC).format(it) }
