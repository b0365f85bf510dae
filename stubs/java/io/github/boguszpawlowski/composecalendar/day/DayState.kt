// A stand-in for the compose-calendar library (io.github.boguszpawlowski.composecalendar), not the
// real one: only the members the app calls, written in plain Compose.
package io.github.boguszpawlowski.composecalendar.day

import androidx.compose.runtime.Stable
import io.github.boguszpawlowski.composecalendar.selection.SelectionState
import java.time.LocalDate

/**
 * One cell of the month grid: its date and the calendar's selection.
 */
@Stable
class DayState<T : SelectionState>(
    val date: LocalDate,
    val selectionState: T,
)
