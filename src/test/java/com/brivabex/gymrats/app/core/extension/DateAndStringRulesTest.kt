/*
 * Checks the date and string extensions: dates as long text, as relative words or as short dates,
 * week, month and year bounds, the formats sent to the server, and titleize, treatBlankAsNull,
 * toHslColor and colorFromHex. The default locale and time zone are saved when the instance is
 * built; each test runs in US English, and afterwards both are put back, since the server test
 * changes the default zone to read UTC offsets. Relative words go through a lambda over string
 * ids, so no Android resources are needed.
 */
package com.brivabex.gymrats.app.core.extension

import androidx.compose.ui.graphics.Color
import androidx.core.graphics.ColorUtils
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.dayTimeFormat
import com.brivabex.gymrats.app.api.model.getFirstDayOfMonth
import com.brivabex.gymrats.app.api.model.getFirstDayOfWeek
import com.brivabex.gymrats.app.api.model.getFirstDayOfYear
import com.brivabex.gymrats.app.api.model.getLastDayOfMonth
import com.brivabex.gymrats.app.api.model.getLastDayOfWeek
import com.brivabex.gymrats.app.api.model.getLastDayOfYear
import com.brivabex.gymrats.app.api.model.serverFormat
import com.brivabex.gymrats.app.api.model.smartDesc
import com.brivabex.gymrats.app.extension.colorFromHex
import com.brivabex.gymrats.app.extension.pretty
import com.brivabex.gymrats.app.extension.titleize
import com.brivabex.gymrats.app.extension.toHslColor
import com.brivabex.gymrats.app.extension.treatBlankAsNull
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test

class DateAndStringRulesTest {
    private val locale = Locale.getDefault()
    private val zone = TimeZone.getDefault()

    @Before
    fun englishDates() = Locale.setDefault(Locale.US)

    @After
    fun restore() {
        Locale.setDefault(locale)
        TimeZone.setDefault(zone)
    }

    @Test
    fun datesReadAsWordsOrShortDates() {
        assertEquals("January 5, 2025", LocalDate.of(2025, 1, 5).pretty())

        val words = mapOf(R.string.today to "Today", R.string.tomorrow to "Tomorrow", R.string.yesterday to "Yesterday")
        // Switching to the 15th of June, or of January when today is in June, keeps the date in
        // this year and more than a day away from today.
        val today = LocalDate.now()
        // A day this year that is not next to today, and one of another year.
        val sameYear = today.withMonth(if (today.monthValue == 6) 1 else 6).withDayOfMonth(15)
        // Today, tomorrow and yesterday become words; other dates this year drop the year, and
        // dates from other years keep it.
        assertEquals(
            listOf("Today", "Tomorrow", "Yesterday", if (today.monthValue == 6) "Jan 15" else "Jun 15", "Mar 4, 2020"),
            listOf(today, today.plusDays(1), today.minusDays(1), sameYear, LocalDate.of(2020, 3, 4))
                .map { date -> date.smartDesc { words.getValue(it) } },
        )
        // The words are passed in directly; times use lowercase am/pm with no leading zero on the
        // hour, and an older date shows month and day with no year.
        assertEquals(
            listOf("Today, 3:05 pm", "Yesterday, 11:59 pm", "Mar 4, 9:07 am"),
            listOf(today.atTime(15, 5), today.minusDays(1).atTime(23, 59), LocalDateTime.of(2020, 3, 4, 9, 7))
                .map { it.dayTimeFormat("Today", "Yesterday") },
        )
    }

    @Test
    fun periodsRunMondayToSundayAndWholeMonthsAndYears() {
        val wednesday = LocalDate.of(2025, 1, 1)
        // A Wednesday's week runs from the Monday before it to the Sunday after it, across the
        // turn of the year.
        assertEquals(LocalDate.of(2024, 12, 30) to LocalDate.of(2025, 1, 5), wednesday.getFirstDayOfWeek() to wednesday.getLastDayOfWeek())
        val monday = LocalDate.of(2024, 12, 30)
        val sunday = LocalDate.of(2025, 1, 5)
        // A Monday is its own first day and a Sunday its own last.
        assertEquals(monday to sunday, monday.getFirstDayOfWeek() to sunday.getLastDayOfWeek())
        val leap = LocalDate.of(2024, 2, 10)
        // The month of a leap February ends on the 29th.
        assertEquals(LocalDate.of(2024, 2, 1) to LocalDate.of(2024, 2, 29), leap.getFirstDayOfMonth() to leap.getLastDayOfMonth())
        assertEquals(LocalDate.of(2024, 1, 1) to LocalDate.of(2024, 12, 31), leap.getFirstDayOfYear() to leap.getLastDayOfYear())
    }

    @Test
    fun serverFormatsAreIsoDatesAndUtcTimes() {
        // A plain date goes as yyyy-MM-dd with no shift of zone.
        assertEquals("2025-01-05", LocalDate.of(2025, 1, 5).serverFormat())
        // Device wall time at UTC+2 goes to the server in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"))
        // 18:30 at UTC+2 becomes 16:30 UTC, written with seconds and no zone suffix.
        assertEquals("2025-01-05T16:30:00", LocalDateTime.of(2025, 1, 5, 18, 30).serverFormat())
        // Local midnight falls back to 22:00 on the day before in UTC.
        assertEquals("2025-01-04T22:00:00", LocalDate.of(2025, 1, 5).atTime(LocalTime.MIDNIGHT).serverFormat())
    }

    @Test
    fun stringRules() {
        // Underscores split words and each word is capitalised.
        assertEquals("Traditional Strength Training", "traditional_strength_training".titleize())
        // Hyphens and runs of spaces split words too, a leading space is dropped, and words are
        // lowered before capitalising, so HIIT becomes Hiit.
        assertEquals("Hiit Cardio Mix", " HIIT-cardio  mix".titleize())

        // Null, empty and whitespace-only text, a newline included, become null; other text comes
        // back untrimmed.
        assertEquals(listOf(null, null, null, " a "), listOf(null, "", " \n", " a ").map { it.treatBlankAsNull() })

        // The same text gets the same colour, its hue from the hash, at fixed saturation and lightness.
        val color = "Remy".toHslColor()
        assertEquals(color, "Remy".toHslColor())
        val hsl = FloatArray(3).also { ColorUtils.colorToHSL(color, it) }
        // The expected hue is abs(hashCode % 360); 1.5 degrees of slack allows for rounding
        // through the int colour.
        assertEquals(Math.abs("Remy".hashCode() % 360).toFloat(), hsl[0], 1.5f)
        assertEquals(0.5f, hsl[1], 0.01f)
        assertEquals(0.4f, hsl[2], 0.01f)
        // The alpha byte is 0xFF, so the colour is fully opaque.
        assertEquals(0xFF, color ushr 24)

        // The leading # is optional, outer spaces are ignored and case does not matter; six digits
        // give an opaque colour, and eight digits are read alpha first.
        assertEquals(Color(0xFFFF8000), "#FF8000".colorFromHex())
        assertEquals(Color(0x80FF8000), " 80ff8000 ".colorFromHex())
        // Three-digit shorthand throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { "#FFF".colorFromHex() }
    }
}
