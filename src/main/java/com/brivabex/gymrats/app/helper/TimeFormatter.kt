/*
 * Splits a millisecond duration into months, weeks, days, hours, minutes and seconds, and renders
 * the non-zero units from largest to smallest. format(Long) does the work: extractTimeComponents
 * performs the integer division, then each unit is appended in SHORT or LONG wording.
 * formatMinutes and format(Int) only convert their input before delegating. reconstruct goes the
 * other way, from units back to milliseconds.
 */
package com.brivabex.gymrats.app.helper

/**
 * Formats durations into months, weeks, days, hours, minutes and seconds.
 * A month is counted as 30 days.
 *
 * Examples:
 * - 1 month 2 weeks 3 days 4 hrs 5 min 6 s (long form)
 * - 2h 30m 15s (short form, at most three parts)
 */
object TimeFormatter {

  enum class Style {
    SHORT,
    LONG
  }

  private const val MILLISECONDS_PER_SECOND = 1000L
  private const val SECONDS_PER_MINUTE = 60L
  private const val MINUTES_PER_HOUR = 60L
  private const val HOURS_PER_DAY = 24L
  private const val DAYS_PER_WEEK = 7L
  private const val DAYS_PER_MONTH = 30L // Simplified month calculation

  /**
   * The multiplication by Long constants widens the minutes to Long, so 90 becomes 5,400,000 ms
   * and formats as "1 hr 30 min".
   */
  fun formatMinutes(minutes: Int, style: Style = Style.LONG): String = format(
    milliseconds = minutes * SECONDS_PER_MINUTE * MILLISECONDS_PER_SECOND,
    style = style
  )

  fun format(milliseconds: Int, style: Style = Style.LONG): String = format(
    milliseconds.toLong(),
    style
  )

  fun format(milliseconds: Long, style: Style = Style.LONG): String {
    // Only exactly zero takes this path; a value under 1000 ms has no whole second, so every unit
    // is zero and the result is the empty string.
    if (milliseconds == 0L) return if (style == Style.SHORT) "0m" else "0 min"

    val timeComponents = extractTimeComponents(milliseconds)
    val components = mutableListOf<String>()

    when {
      timeComponents.months > 0 -> {
        when (style) {
          Style.SHORT -> components.add("${timeComponents.months}mo")
          // Only months, weeks, days and hours get a plural "s"; minutes and seconds keep one form
          // in LONG.
          Style.LONG -> components.add("${timeComponents.months} month${if (timeComponents.months > 1) "s" else ""}")
        }
      }
    }
    when {
      timeComponents.weeks > 0 -> {
        when (style) {
          Style.SHORT -> components.add("${timeComponents.weeks}w")
          Style.LONG -> components.add("${timeComponents.weeks} week${if (timeComponents.weeks > 1) "s" else ""}")
        }
      }
    }
    when {
      timeComponents.days > 0 -> {
        when (style) {
          Style.SHORT -> components.add("${timeComponents.days}d")
          Style.LONG -> components.add("${timeComponents.days} day${if (timeComponents.days > 1) "s" else ""}")
        }
      }
    }
    when {
      timeComponents.hours > 0 -> {
        when (style) {
          Style.SHORT -> components.add("${timeComponents.hours}h")
          Style.LONG -> components.add("${timeComponents.hours} hr${if (timeComponents.hours > 1) "s" else ""}")
        }
      }
    }
    when {
      timeComponents.minutes > 0 -> {
        when (style) {
          Style.SHORT -> components.add("${timeComponents.minutes}m")
          Style.LONG -> components.add("${timeComponents.minutes} min")
        }
      }
    }
    when {
      timeComponents.seconds > 0 -> {
        when (style) {
          Style.SHORT -> components.add("${timeComponents.seconds}s")
          Style.LONG -> components.add("${timeComponents.seconds} s")
        }
      }
    }

    // For example, 90,061,000 ms splits into 1 day, 1 hr, 1 min and 1 s; LONG returns "1 day 1 hr
    // 1 min 1 s", while SHORT keeps the first three parts, "1d 1h 1m", dropping the seconds.
    return if (style == Style.SHORT) components.take(3).joinToString(" ")
    else components.joinToString(" ")
  }

  /**
   * The first division discards any sub-second remainder. Each following step keeps the remainder
   * for one unit and carries the quotient upward. Days are split into 30-day months first and then
   * into weeks of 7, so 45 days gives 1 month, 2 weeks and 1 day.
   */
  private fun extractTimeComponents(milliseconds: Long) = (milliseconds / MILLISECONDS_PER_SECOND).let { totalSeconds ->
    val seconds = (totalSeconds % SECONDS_PER_MINUTE).toInt()
    val totalMinutes = totalSeconds / SECONDS_PER_MINUTE
    val minutes = (totalMinutes % MINUTES_PER_HOUR).toInt()
    val totalHours = totalMinutes / MINUTES_PER_HOUR
    val hours = (totalHours % HOURS_PER_DAY).toInt()
    val totalDays = totalHours / HOURS_PER_DAY
    val months = (totalDays / DAYS_PER_MONTH).toInt()
    val remainingDaysAfterMonths = totalDays % DAYS_PER_MONTH
    val weeks = (remainingDaysAfterMonths / DAYS_PER_WEEK).toInt()
    val days = (remainingDaysAfterMonths % DAYS_PER_WEEK).toInt()

    TimeComponents(months, weeks, days, hours, minutes, seconds)
  }

  private fun extractTimeComponents(milliseconds: Int) = extractTimeComponents(milliseconds.toLong())

  /**
   * Hours wrap at 24 and the larger units are dropped, so 25 hours returns (1, 0, 0).
   */
  fun extractTimeComponentsHours(milliseconds: Int) = extractTimeComponents(milliseconds).let { Triple(it.hours, it.minutes, it.seconds) }

  /**
   * Utility function to reconstruct milliseconds from time components
   */
  fun reconstruct(months: Int = 0, weeks: Int = 0, days: Int = 0, hours: Int = 0, minutes: Int = 0, seconds: Int = 0) =
    (months * DAYS_PER_MONTH * HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE +
        weeks * DAYS_PER_WEEK * HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE +
        days * HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE +
        hours * MINUTES_PER_HOUR * SECONDS_PER_MINUTE +
        minutes * SECONDS_PER_MINUTE +
        seconds).let { (it * MILLISECONDS_PER_SECOND).toInt() }

  /**
   * Every field except months is already reduced below the size of the next larger unit.
   */
  data class TimeComponents(
    val months: Int,
    val weeks: Int,
    val days: Int,
    val hours: Int,
    val minutes: Int,
    val seconds: Int
  )
}
