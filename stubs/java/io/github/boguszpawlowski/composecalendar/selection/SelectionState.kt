// A stand-in for the compose-calendar library (io.github.boguszpawlowski.composecalendar), not the
// real one: only the members the app calls, written in plain Compose.
package io.github.boguszpawlowski.composecalendar.selection

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate

/**
 * What a calendar day asks about and reports to its selection.
 */
@Stable
interface SelectionState {
    fun isDateSelected(date: LocalDate): Boolean = false

    fun onDateSelected(date: LocalDate) {}
}

/**
 * Single selection: tapping a day selects it alone, tapping the selected day clears the selection.
 */
@Stable
class DynamicSelectionState(initialSelection: List<LocalDate>) : SelectionState {
    var selection: List<LocalDate> by mutableStateOf(initialSelection)

    override fun isDateSelected(date: LocalDate): Boolean = date in selection

    /**
     * Selection is always single here, while the library's DynamicSelectionState also offers
     * multiple and period modes.
     */
    override fun onDateSelected(date: LocalDate) {
        selection = if (date in selection) emptyList() else listOf(date)
    }
}
