// A stand-in for the compose-calendar library (io.github.boguszpawlowski.composecalendar), not the
// real one: only the members the app calls, written in plain Compose.
package io.github.boguszpawlowski.composecalendar.header

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.YearMonth

/**
 * The month the calendar shows; setting currentMonth turns the page.
 */
@Stable
class MonthState(initialMonth: YearMonth) {
    var currentMonth: YearMonth by mutableStateOf(initialMonth)
}
