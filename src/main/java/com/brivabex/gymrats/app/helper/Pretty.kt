/*
 * Converts numbers between text shown to users in the device locale and server text parsed in
 * Locale.US, keeping at most two fraction digits. The display functions fall back to toString when
 * parsing or formatting throws, and the prepare functions return null for blank or unparseable
 * input.
 */
package com.brivabex.gymrats.app.helper

import com.brivabex.gymrats.app.api.model.DistanceUnit
import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Locale

object Pretty {

  private val numberFormatter: NumberFormat by lazy {
    NumberFormat.getNumberInstance(Locale.getDefault()).apply {
      maximumFractionDigits = 2
    }
  }

  /**
   * Fixed to Locale.US, so server text parses with '.' decimals whatever the device locale is.
   */
  val serverFormatter: NumberFormat by lazy {
    NumberFormat.getNumberInstance(Locale.US).apply {
      maximumFractionDigits = 2
    }
  }

  /**
   * Null gives "". A String is parsed with serverFormatter and passed through
   * milesToKilometers(convertDistance), while other numbers are converted only when timeStyle is
   * null. With a timeStyle the value is read as whole minutes, so 90 with LONG gives "1 hr 30
   * min". Any exception, including text that does not parse, yields toString().
   */
  fun formatServer(anything: Any?, convertDistance: Boolean = false, timeStyle: TimeFormatter.Style? = null) =
    with(anything) {
      if (this == null) ""
      else runCatching {
        fun Number.convertValue() = milesToKilometers(convertDistance)

        when (this) {
          is String -> serverFormatter.parse(this)?.convertValue().let { distance ->
            if (distance != null && timeStyle != null) TimeFormatter.formatMinutes(distance.toInt(), timeStyle)
            else numberFormatter.format(distance)
          }
          is Int -> takeIf { timeStyle != null }?.let { TimeFormatter.formatMinutes(this, timeStyle!!) }
            ?: numberFormatter.format(convertValue())
          is Double -> takeIf { timeStyle != null }?.let { TimeFormatter.formatMinutes(toInt(), timeStyle!!) }
            ?: numberFormatter.format(convertValue())
          is Float -> takeIf { timeStyle != null }?.let { TimeFormatter.formatMinutes(toInt(), timeStyle!!) }
            ?: numberFormatter.format(convertValue())
          else -> toString()
        }
      }.getOrDefault(toString())
    }

  /**
   * Re-renders the value in the device locale; a String is parsed and formatted again, so with a
   * US locale "1234.567" becomes "1,234.57".
   */
  fun format(anything: Any?) = anything?.let {
    runCatching {
      when (it) {
        is String -> numberFormatter.format(numberFormatter.parse(it))
        is Int -> numberFormatter.format(it)
        is Double -> numberFormatter.format(it)
        is Float -> numberFormatter.format(it)
        else -> it.toString()
      }
    }.getOrDefault(it.toString())
  } ?: ""

  /**
   * format under the name PrettyNumberFormatter callers use; a text that is not wholly a number,
   * such as "1 hr 45 min", is left as it is.
   */
  fun prettyFormat(anything: Any?) =
    if (anything is String && ParsePosition(0).also { numberFormatter.parse(anything, it) }.index < anything.length) anything
    else format(anything)

  /**
   * NumberFormat.parse reads only the leading number, so "12abc" gives 12, and in a US locale
   * "1.9" truncates to 1.
   */
  fun prepareIntForServer(string: String?) = string?.trim()
    ?.takeIf { it.isNotEmpty() }?.let { runCatching { numberFormatter.parse(it)?.toInt() }.getOrNull() }

  fun prepareDoubleForServer(string: String?) = string?.trim()
    ?.takeIf { it.isNotEmpty() }?.let { runCatching { numberFormatter.parse(it)?.toDouble() }.getOrNull() }

  /**
   * Kilometre input goes through kilometersToMiles, and the result is Double.toString, so it looks
   * like "5.0" with a '.' whatever the locale is.
   */
  fun prepareDistanceForServer(string: String?, distanceUnit: DistanceUnit): String? = string?.trim()
    ?.takeIf { it.isNotEmpty() }?.let {
      runCatching {
        numberFormatter.parse(it)?.toDouble()
          ?.let { distance -> if (distanceUnit == DistanceUnit.KILOMETERS) distance.kilometersToMiles() else distance }
      }.getOrNull()?.toString()
    }
}
