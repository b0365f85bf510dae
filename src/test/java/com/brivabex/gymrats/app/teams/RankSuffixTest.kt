/*
 * Calls getNumberSuffix directly under Robolectric with a plain Application. It checks each place
 * in the default locale first and then in Brazilian Portuguese, comparing the results in order
 * with the expected suffixes.
 */
package com.brivabex.gymrats.app.teams

import com.brivabex.gymrats.app.domain.rankings.ui.getNumberSuffix
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The place shown beside each ranking: 1st, 2nd, 3rd, then "th", with 11 to 13 of every hundred
// as "th"; in Portuguese always "º".
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RankSuffixTest {
    @Test
    fun englishPlacesFollowTheLastDigitsAndPortugueseOnesTakeTheOrdinalSign() {
        // 111, 112 and 213 end in 11 to 13 within their hundred and get "th". 102 ends in 2 and
        // gets "nd", and 100 ends in 0 and gets "th".
        val places = listOf(1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 100, 102, 111, 112, 213)
        assertEquals(
            listOf("st", "nd", "rd", "th", "th", "th", "th", "st", "nd", "rd", "th", "nd", "th", "th", "th"),
            places.map(::getNumberSuffix)
        )

        // The default locale is process-wide, so finally sets it back to US even when the
        // assertion fails.
        java.util.Locale.setDefault(java.util.Locale.forLanguageTag("pt-BR"))
        try {
            assertEquals(listOf("\u00ba", "\u00ba"), listOf(getNumberSuffix(1), getNumberSuffix(12)))
        } finally {
            java.util.Locale.setDefault(java.util.Locale.US)
        }
    }
}
