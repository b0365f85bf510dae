/*
 * Describes an activity type's scoring rules, builds its translated unit label, and turns it into
 * request JSON. Gson reads the enum fields through their serialized names, and enumVal writes the
 * same strings back. toParams chooses which fields to send from scoring_method and sets the other
 * method's fields to null. Both allCases lists leave out UNKNOWN, so UNKNOWN is never offered as a
 * choice.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.Choice
import com.brivabex.gymrats.app.fetcher.Cachable
import com.brivabex.gymrats.app.helper.json
import com.brivabex.gymrats.app.helper.set
import com.google.gson.annotations.SerializedName
import kotlin.random.Random
import org.json.JSONObject

data class ActivityType(
    val id: String?, val name: String?, val icon_url: String?, val scoring_method: ScoringMethod?,
    val how_much_amount_needed: Double?, val how_much_metric_name: String?,
    val how_much_metric_type: MetricType?, val how_often_points: Double?, val challenge_id: Int?,
    val formatted_details: FormattedActivityDetails?,
    val platform_categories: List<PlatformCategory>?, val platform_activities: List<PlatformActivity>?
) : Cachable {
    override fun cachableId(): String {
        // An object with a null id returns a new random number string on each call, so two calls
        // on it never agree.
        return id ?: Random.nextDouble().toString()
    }

    fun description(): String {
        return name ?: ""
    }

    fun key(): String {
        // A null id is written into the template, giving "activity-type:null".
        return "activity-type:$id"
    }

    /**
     * For CUSTOM this returns the user's own metric name, while MetricType.description returns the
     * generic translated word. A null metric type, or UNKNOWN, gives an empty string.
     */
    fun metric(translate: (Int) -> String, distanceUnit: DistanceUnit): String {
        return when (how_much_metric_type) {
            MetricType.DISTANCE -> when (distanceUnit) {
                DistanceUnit.MILES -> translate(R.string.miles)
                DistanceUnit.KILOMETERS -> translate(R.string.kilometers)
                else -> ""
            }
            MetricType.DURATION -> translate(R.string.minutes)
            MetricType.STEPS -> translate(R.string.steps)
            MetricType.CALORIES -> translate(R.string.calories)
            MetricType.CUSTOM -> how_much_metric_name ?: ""
            else -> ""
        }
    }

    /**
     * A null or UNKNOWN scoring_method throws RuntimeException here, before id or any other field
     * is added. For example, HOW_OFTEN with how_often_points 3.0 sends how_often_points 3.0 and
     * null for the three how_much fields.
     */
    fun toParams(includeId: Boolean): JSONObject {
        val params = json(
            "name" to name,
            "icon_url" to icon_url,
            "scoring_method" to (when (scoring_method) {
                ScoringMethod.HOW_MUCH -> "how_much"
                ScoringMethod.HOW_OFTEN -> "how_often"
                else -> throw RuntimeException("Unknown scoring_method: $scoring_method")
            }))
        // With includeId true, the id is passed to set even when it is null.
        if (includeId) params.set("id", id)
        if (challenge_id != null) params.set("challenge_id", challenge_id)
        // Each branch sets all four scoring fields, so the fields of the unused method are sent as
        // null rather than left out.
        when (scoring_method) {
            ScoringMethod.HOW_MUCH -> {
                params.set("how_often_points", null)
                params.set("how_much_amount_needed", how_much_amount_needed)
                params.set("how_much_metric_type", how_much_metric_type?.enumVal())
                // The metric name is sent only for CUSTOM. A DISTANCE type that still holds a name
                // sends null.
                params.set("how_much_metric_name", when (how_much_metric_type) {
                    MetricType.CUSTOM -> how_much_metric_name
                    else -> null
                })
            }
            ScoringMethod.HOW_OFTEN -> {
                params.set("how_often_points", how_often_points)
                params.set("how_much_amount_needed", null)
                params.set("how_much_metric_type", null)
                params.set("how_much_metric_name", null)
            }
            else -> {}
        }
        return params
    }

    enum class MetricType : Choice<MetricType> {
        @SerializedName("duration") DURATION, @SerializedName("distance") DISTANCE,
        @SerializedName("steps") STEPS, @SerializedName("calories") CALORIES,
        @SerializedName("custom") CUSTOM, @SerializedName("unknown") UNKNOWN;

        /**
         * DISTANCE depends on the unit. Units other than miles or kilometers give an empty string,
         * and UNKNOWN gives the literal "Unknown".
         */
        override fun description(translate: (Int) -> String, distanceUnit: DistanceUnit): String {
            return when (this) {
                DISTANCE -> when (distanceUnit) {
                    DistanceUnit.MILES -> translate(R.string.miles)
                    DistanceUnit.KILOMETERS -> translate(R.string.kilometers)
                    else -> ""
                }
                DURATION -> translate(R.string.minutes)
                STEPS -> translate(R.string.steps)
                CALORIES -> translate(R.string.calories)
                CUSTOM -> translate(R.string.custom)
                else -> "Unknown"
            }
        }

        fun enumVal(): String = when (this) {
            DISTANCE -> "distance"
            DURATION -> "duration"
            STEPS -> "steps"
            CALORIES -> "calories"
            CUSTOM -> "custom"
            UNKNOWN -> "unknown"
        }

        override fun allCases(): List<MetricType> {
            return Companion.allCases()
        }

        companion object {
            /**
             * UNKNOWN is left out, so choice lists offer only the five real metrics.
             */
            fun allCases(): List<MetricType> {
                return listOf(DISTANCE, DURATION, STEPS, CALORIES, CUSTOM)
            }
        }
    }

    enum class ScoringMethod : Choice<ScoringMethod> {
        @SerializedName("how_much") HOW_MUCH, @SerializedName("how_often") HOW_OFTEN,
        @SerializedName("unknown") UNKNOWN;

        fun description(translate: (Int) -> String): String {
            return when (this) {
                HOW_OFTEN -> translate(R.string.howOften)
                HOW_MUCH -> translate(R.string.howMuch)
                else -> "Unknown"
            }
        }

        /**
         * The distance unit plays no part in a scoring method's name.
         */
        override fun description(translate: (Int) -> String, distanceUnit: DistanceUnit): String =
            description(translate)

        override fun allCases(): List<ScoringMethod> {
            return Companion.allCases()
        }

        companion object {
            fun allCases(): List<ScoringMethod> {
                // UNKNOWN is left out here too, and toParams rejects it if it is ever set.
                return listOf(HOW_MUCH, HOW_OFTEN)
            }
        }
    }
}
