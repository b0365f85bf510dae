package com.brivabex.gymrats.app.core.helper

import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.helper.PrettyNumberFormatter
import com.brivabex.gymrats.app.helper.TimeFormatter
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Pretty (also known as PrettyNumberFormatter) in an English device locale; server values are
 * always in US format.
 */
class PrettyTest {
    private val locale = Locale.getDefault()
    /**
     * also runs while the instance is built, so the locale is already US when the first test
     * starts.
     */
    private val pretty = PrettyNumberFormatter.also { Locale.setDefault(Locale.US) }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun formatShowsAtMostTwoDecimalsWithGrouping() {
        // Null gives empty text; numbers and numeric strings get at most two decimals with
        // grouping and no trailing zeros; 1/3 gives 0.33; anything else comes back as its text.
        assertEquals(
            listOf("", "1,234.57", "1,234", "2.5", "0.33", "abc", "true"),
            listOf(null, "1234.567", 1234, 2.5, 1f / 3, "abc", true).map { pretty.format(it) },
        )
    }

    @Test
    fun prettyFormatFormatsNumbersAndLeavesOtherTextAsItIs() {
        // Text that is a number gets formatted, and text with words in it stays as it is.
        assertEquals(
            listOf("1,234.57", "1,234", "1 hr 45 min", "12 steps"),
            listOf("1234.567", 1234, "1 hr 45 min", "12 steps").map { pretty.prettyFormat(it) },
        )
    }

    @Test
    fun formatServerConvertsMilesAndReadsMinutes() {
        // convertDistance reads the value as miles and shows kilometres: 3.1 × 1.609344 ≈ 4.99 and
        // 5 × 1.609344 ≈ 8.05. Anything that is not a number comes back as its toString, a list
        // included. With a time style, 90.9 and 90.5 both become 90 minutes rather than 91; LONG
        // writes hr and min, SHORT writes h and m.
        assertEquals(
            listOf("", "1,234.5", "4.99", "8.05", "2.5", "abc", "[1]"),
            listOf(
                pretty.formatServer(null), pretty.formatServer("1234.5"), pretty.formatServer("3.1", convertDistance = true),
                pretty.formatServer(5, convertDistance = true), pretty.formatServer(2.5), pretty.formatServer("abc"),
                pretty.formatServer(listOf(1)),
            ),
        )
        // With a time style the value is minutes, whole minutes only.
        assertEquals(
            listOf("1 hr 30 min", "1h 30m", "1 hr 30 min", "1h 30m"),
            listOf(
                pretty.formatServer("90.9", timeStyle = TimeFormatter.Style.LONG),
                pretty.formatServer(90, timeStyle = TimeFormatter.Style.SHORT),
                pretty.formatServer(90.9, timeStyle = TimeFormatter.Style.LONG),
                pretty.formatServer(90.5f, timeStyle = TimeFormatter.Style.SHORT),
            ),
        )
    }

    @Test
    fun prepareForServerReadsLocalNumbersAndGivesNullForNone() {
        // Blank gives null, grouping and outer spaces are read, 12.7 is cut to 12, and text that
        // is not a number gives null.
        assertEquals(
            listOf(null, null, 1234, 12, null),
            listOf(null, "  ", " 1,234 ", "12.7", "abc").map { pretty.prepareIntForServer(it) },
        )
        // Letters before the number give null. For distance, 1.609344 km is one mile, hence "1.0";
        // blank or unreadable text gives null.
        assertEquals(listOf(null, 1234.5, null), listOf("", "1,234.5", "x1").map { pretty.prepareDoubleForServer(it) })
        // Kilometres are sent as miles; the text is Double.toString's.
        assertEquals(
            listOf("5.0", "1.0", null, null),
            listOf(
                pretty.prepareDistanceForServer("5", DistanceUnit.MILES),
                pretty.prepareDistanceForServer("1.609344", DistanceUnit.KILOMETERS),
                pretty.prepareDistanceForServer(" ", DistanceUnit.MILES),
                pretty.prepareDistanceForServer("five", DistanceUnit.KILOMETERS),
            ),
        )
    }
}
