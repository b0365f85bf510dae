/*
 * Defines the challenge or club model read from server JSON, plus helpers that turn its scoring
 * metric and dates into display text. The Composable metricName resolves labels through the
 * current Android context. prettyScoreBy, metric and description instead take a translate function
 * and hand the work to TranslationHelper. ScoreBy, GroupType and MemberRole map wire strings to
 * constants, and their fromString helpers fall back to UNKNOWN. The class also serves as
 * Avatarable and Cachable, keyed by its id as a string, and createSample builds a fixed instance
 * dated around the current time.
 */
package com.brivabex.gymrats.app.api.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.Choice
import com.brivabex.gymrats.app.domain.rat_pack.search.filter.Filterable
import com.brivabex.gymrats.app.extension.ChallengeStatus
import com.brivabex.gymrats.app.extension.status
import com.brivabex.gymrats.app.fetcher.Cachable
import com.brivabex.gymrats.app.foundation.Avatarable
import com.brivabex.gymrats.app.helper.TranslationHelper
import com.google.gson.annotations.SerializedName
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Must run inside a composition because it reads LocalContext, unlike prettyScoreBy and metric,
 * which take a translate function and can be called anywhere.
 */
@Composable fun Challenge.ScoreBy.metricName(distanceUnit: DistanceUnit): String {
    val context = LocalContext.current
    val resourceString: (Int) -> String = { context.getString(it) }

    return when (this) {
        Challenge.ScoreBy.WORKOUTS -> resourceString(R.string.checkIns)
        Challenge.ScoreBy.DURATION -> resourceString(R.string.timeActive)
        Challenge.ScoreBy.STEPS -> resourceString(R.string.steps)
        Challenge.ScoreBy.CALORIES -> resourceString(R.string.calories)
        Challenge.ScoreBy.DAYS -> resourceString(R.string.daysActive)
        // For DISTANCE the label follows the caller's unit: KILOMETERS gives the kilometers
        // string, and any unit other than miles or kilometers gives an empty string.
        Challenge.ScoreBy.DISTANCE -> when(distanceUnit) {
            DistanceUnit.MILES -> resourceString(R.string.miles)
            DistanceUnit.KILOMETERS -> resourceString(R.string.kilometers)
            else -> ""
        }
        Challenge.ScoreBy.POINTS -> resourceString(R.string.points)
        Challenge.ScoreBy.UNKNOWN -> ""
        null -> ""
    }
}

/**
 * A challenge or club as the server sends it. The constructor order is the one
 * ChallengeStore.toModel uses.
 */
data class Challenge(
    val id: Int,
    val group_type: GroupType?,
    val name: String,
    val code: String,
    val profile_picture_url: String?,
    val start_date: LocalDateTime,
    val end_date: LocalDateTime,
    val description: String?,
    val role: MemberRole?,
    val score_by: ScoreBy?,
    val teams_enabled: Boolean,
    val new_members_require_approval: Boolean,
    val pro: Boolean,
    val searchable: Boolean,
    val geoname_feature_id: Int?,
    val joined_at: Instant?,
    val next_challenge: NextChallenge?,
    val poses_enabled: Boolean,
    val admin_review_enabled: Boolean,
) : Avatarable, Cachable {
    /**
     * name and identifier serve Avatarable, and cachableId returns the same id string for
     * Cachable, so id 1 becomes "1" for both.
     */
    override fun name() = name
    override fun identifier() = id.toString()
    override fun pictureURL(): Any? = profile_picture_url
    override fun cachableId() = id.toString()

    /**
     * The unit the challenge is scored in, e.g. "Miles"; empty when score_by is missing.
     */
    fun prettyScoreBy(translate: (Int) -> String, distanceUnit: DistanceUnit): String =
        TranslationHelper.scoreByMetric(score_by, translate, distanceUnit)

    /**
     * One line for lists: clubs say so, active groups show their end date, upcoming ones their
     * start date.
     */
    fun shortDescriber(getString: (Int) -> String): String {
        // A new formatter is built on each call with the default locale, so the month abbreviation
        // follows the device language, and the day is not zero-padded.
        val formatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
        // The when lists CLUB, ACTIVE, UPCOMING and COMPLETE with no else branch, so the compiler
        // requires these to cover every status.
        return when (status()) {
            ChallengeStatus.CLUB -> getString(R.string.club)
            // The translated "ends" label and the formatted end_date are joined by a single space;
            // the UPCOMING line does the same with start_date.
            ChallengeStatus.ACTIVE -> "${getString(R.string.ends)} ${end_date.format(formatter)}"
            ChallengeStatus.UPCOMING -> "${getString(R.string.starts)} ${start_date.format(formatter)}"
            ChallengeStatus.COMPLETE -> getString(R.string.completed)
        }
    }

    /**
     * Gson reads the lowercase wire strings through SerializedName; the Choice and Filterable
     * contracts are met by allCases and description below.
     */
    enum class ScoreBy : Choice<ScoreBy>, Filterable {
        @SerializedName("workouts") WORKOUTS,
        @SerializedName("duration") DURATION,
        @SerializedName("distance") DISTANCE,
        @SerializedName("steps") STEPS,
        @SerializedName("calories") CALORIES,
        @SerializedName("points") POINTS,
        @SerializedName("days") DAYS,
        @SerializedName("unknown") UNKNOWN;

        /**
         * The unit a score is counted in, e.g. "Check-ins" or "Kilometers".
         */
        fun metric(translate: (Int) -> String, distanceUnit: DistanceUnit): String =
            TranslationHelper.scoreByMetric(this, translate, distanceUnit)

        /**
         * Returns the name of the scoring mode rather than its unit, and ignores distanceUnit,
         * unlike metric above.
         */
        override fun description(translate: (Int) -> String, distanceUnit: DistanceUnit): String =
            TranslationHelper.scoreByName(this, translate)

        /**
         * Mirrors the SerializedName strings, so fromString(x.enumVal()) returns x for every
         * constant, UNKNOWN included via the else branch.
         */
        fun enumVal(): String = when (this) {
            WORKOUTS -> "workouts"
            DURATION -> "duration"
            DISTANCE -> "distance"
            STEPS -> "steps"
            CALORIES -> "calories"
            POINTS -> "points"
            DAYS -> "days"
            UNKNOWN -> "unknown"
        }

        /**
         * Forwards to the companion, so every constant returns the same six-element list.
         */
        override fun allCases(): List<ScoreBy> {
            return Companion.allCases()
        }

        companion object {
            /**
             * DAYS and UNKNOWN are left out: they are never offered as a choice.
             */
            fun allCases(): List<ScoreBy> {
                return listOf(WORKOUTS, DURATION, DISTANCE, STEPS, CALORIES, POINTS)
            }

            /**
             * Accepts the enumVal() strings; anything else becomes UNKNOWN.
             */
            fun fromString(string: String): ScoreBy {
                // Matching is case-sensitive, unlike MemberRole.fromString; for example "Steps"
                // becomes UNKNOWN.
                return when (string) {
                    "workouts" -> WORKOUTS
                    "duration" -> DURATION
                    "distance" -> DISTANCE
                    "steps" -> STEPS
                    "calories" -> CALORIES
                    "points" -> POINTS
                    "days" -> DAYS
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * The constant names are the uppercased wire strings (GroupTypeTypeAdapter relies on it).
     */
    enum class GroupType(val rawValue: String, @StringRes val translationKey: Int) {
        /**
         * rawValue is the wire string, and translationKey is the string resource used to label the
         * type.
         */
        CHALLENGE("challenge", R.string.challenge),
        CLUB("club", R.string.club),
    }

    /**
     * rawValue is the lowercase wire form; UNKNOWN is the fallback used by fromString.
     */
    enum class MemberRole(val rawValue: String) {
        ADMIN("admin"),
        MOD("mod"),
        MEMBER("member"),
        UNKNOWN("unknown");

        companion object {
            /**
             * Case is ignored, so both the wire value ("admin") and the stored enum name ("ADMIN")
             * are read back; anything else becomes UNKNOWN.
             */
            fun fromString(string: String): MemberRole {
                // Kotlin's lowercase() does not depend on the device locale, so "ADMIN" maps to
                // ADMIN whatever the phone's language.
                return when (string.lowercase()) {
                    "admin" -> ADMIN
                    "mod" -> MOD
                    "member" -> MEMBER
                    else -> UNKNOWN
                }
            }
        }
    }

    companion object {
        /**
         * The dates straddle the current time (10 days back, 20 ahead), a 30-day window read from
         * the system clock, so each call yields different timestamps.
         */
        fun createSample(): Challenge {
            val now = LocalDateTime.now()
            return Challenge(
                id = 1,
                group_type = GroupType.CHALLENGE,
                name = "Summer Shred",
                code = "SHRED1",
                profile_picture_url = null,
                start_date = now.minusDays(10),
                end_date = now.plusDays(20),
                description = "Log a workout every day.",
                role = MemberRole.ADMIN,
                score_by = ScoreBy.WORKOUTS,
                teams_enabled = false,
                new_members_require_approval = false,
                pro = false,
                searchable = false,
                geoname_feature_id = null,
                joined_at = null,
                next_challenge = null,
                poses_enabled = false,
                admin_review_enabled = false,
            )
        }
    }
}
