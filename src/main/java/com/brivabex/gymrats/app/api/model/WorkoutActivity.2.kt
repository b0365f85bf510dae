package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

/**
 * Relative words win over dates. Other dates show month and day, adding the year only outside the
 * current year, judged by the device clock and zone.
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

val LocalDate.isThisYear: Boolean
    get() = year == LocalDate.now().year

fun LocalDate.serverFormat(): String = format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))


/**
 * Weeks run Monday to Sunday. A Monday returns itself here, and a Sunday returns itself below.
 */
fun LocalDate.getFirstDayOfWeek() = this.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
fun LocalDate.getLastDayOfWeek() = this.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))

fun LocalDate.getFirstDayOfMonth() = this.with(TemporalAdjusters.firstDayOfMonth())
fun LocalDate.getLastDayOfMonth() = this.with(TemporalAdjusters.lastDayOfMonth())

fun LocalDate.getFirstDayOfYear() = this.with(TemporalAdjusters.firstDayOfYear())
fun LocalDate.getLastDayOfYear() = this.with(TemporalAdjusters.lastDayOfYear())

val LocalDate.isToday
    get() =  this.isEqual(LocalDate.now())

val LocalDate.isYesterday
    get() =  this.isEqual(LocalDate.now().minusDays(1))

val LocalDate.isTomorrow
    get() =  this.isEqual(LocalDate.now().plusDays(1))

fun LocalDateTime.dayTimeFormat(today: String, yesterday: String): String
{
    val localDateTime = this
    val day = when {
        this.toLocalDate().isToday -> today
        this.toLocalDate().isYesterday -> yesterday
        else -> this.toLocalDate().format(DateTimeFormatter.ofPattern("MMM d"))
    }

    val time = localDateTime.format(DateTimeFormatter.ofPattern("h:mm a"))


    // "h:mm a" gives text like "3:05 PM". It is lowercased to "3:05 pm" and joined after the day.
    val andriodCompatibleTime = time
        .replace("PM", "pm")
        .replace("AM", "am")

    return "$day, $andriodCompatibleTime"
}

/**
 * The value is read as device-local wall time and written in UTC without an offset. For example,
 * 18:30 at UTC+02:00 becomes "...T16:30:00".
 */
fun LocalDateTime.serverFormat(): String = atZone(ZoneId.systemDefault())
    .toInstant()
    .let { DateTimeFormatter.ISO_LOCAL_DATE_TIME.withZone(ZoneOffset.UTC).format(it) }
