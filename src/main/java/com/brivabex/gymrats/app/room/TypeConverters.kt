/*
 * Gives Room paired conversions between stored strings and the challenge enums and java.time
 * values. Every converter passes null through as null, so nullable columns stay null in both
 * directions.
 */
package com.brivabex.gymrats.app.room

import androidx.room.TypeConverter
import com.brivabex.gymrats.app.api.model.Challenge
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class TypeConverters {
    @TypeConverter
    fun scoreByFromString(string: String?) =
        string?.let { Challenge.ScoreBy.fromString(it) }

    @TypeConverter
    fun scoreByToString(scoreBy: Challenge.ScoreBy?) =
        scoreBy?.enumVal()

    @TypeConverter
    fun roleFromString(string: String?) =
        string?.let { Challenge.MemberRole.fromString(it) }

    @TypeConverter
    fun roleToString(role: Challenge.MemberRole?) =
        role?.toString()

    @TypeConverter
    fun groupTypeToString(groupType: Challenge.GroupType?) =
        groupType?.toString()

    @TypeConverter
    fun groupTypeFromString(string: String?) =
        string?.run {
            try {
                // The stored text is upper-cased before lookup so lower-case names still match. A
                // name with no matching constant is caught and becomes null instead of failing the
                // query.
                Challenge.GroupType.valueOf(string.uppercase())
            } catch (e: Throwable) {
                null
            }
        }

    @TypeConverter
    fun localDateTimeFromString(string: String?) =
        string?.run {
            // This uses the same ISO local date-time formatter as localDateTimeToString, so a
            // value written by that converter parses back to the same date and time.
            LocalDateTime.parse(this, DateTimeFormatter.ISO_LOCAL_DATE_TIME.withZone(ZoneOffset.UTC))
        }

    @TypeConverter
    fun localDateTimeToString(dateTime: LocalDateTime?) =
        dateTime?.run {
            format(DateTimeFormatter.ISO_LOCAL_DATE_TIME.withZone(ZoneOffset.UTC))
        }

    @TypeConverter
    fun instantFromString(string: String?) =
        string?.run {
            // This reads the ISO-8601 text that instantToString writes. Unlike
            // groupTypeFromString, malformed text is not caught here and makes Instant.parse
            // throw.
            Instant.parse(string)
        }

    @TypeConverter
    fun instantToString(instant: Instant?) =
        instant?.run {
            toString()
        }
}
