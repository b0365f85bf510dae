// A stand-in for the compose-calendar library (io.github.boguszpawlowski.composecalendar), not the
// real one: only the members the app calls, written in plain Compose.
package io.github.boguszpawlowski.composecalendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import io.github.boguszpawlowski.composecalendar.day.DayState
import io.github.boguszpawlowski.composecalendar.header.DefaultMonthHeader
import io.github.boguszpawlowski.composecalendar.header.MonthState
import io.github.boguszpawlowski.composecalendar.selection.DynamicSelectionState
import io.github.boguszpawlowski.composecalendar.selection.SelectionState
import io.github.boguszpawlowski.composecalendar.week.DefaultWeekHeader
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * The shown month and the selection of one calendar.
 */
@Stable
class CalendarState<T : SelectionState>(
    val monthState: MonthState,
    val selectionState: T,
)

@Composable
fun rememberSelectableCalendarState(
    initialMonth: YearMonth = YearMonth.now(),
    initialSelection: List<LocalDate> = emptyList(),
): CalendarState<DynamicSelectionState> = remember {
    CalendarState(MonthState(initialMonth), DynamicSelectionState(initialSelection))
}

/**
 * A month grid: the month header, the week header, then one row per week starting on the
 * locale's first day of the week. Days of the previous and next month fill the first and last
 * rows only when showAdjacentMonths is set; otherwise those cells stay empty.
 */
@Composable
fun SelectableCalendar(
    modifier: Modifier = Modifier,
    showAdjacentMonths: Boolean = true,
    calendarState: CalendarState<DynamicSelectionState> = rememberSelectableCalendarState(),
    dayContent: @Composable BoxScope.(DayState<DynamicSelectionState>) -> Unit,
    monthHeader: @Composable ColumnScope.(MonthState) -> Unit = { DefaultMonthHeader(it) },
    weekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit = { DefaultWeekHeader(it) },
) {
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    val daysOfWeek = (0L..6L).map { firstDayOfWeek.plus(it) }
    val month = calendarState.monthState.currentMonth

    // Months change here only through the header's arrows or monthState, while the library's
    // calendar also turns months by swiping sideways.
    Column(modifier = modifier) {
        monthHeader(calendarState.monthState)
        Box(modifier = Modifier.fillMaxWidth()) {
            weekHeader(daysOfWeek)
        }
        val firstOfMonth = month.atDay(1)
        val leading = (firstOfMonth.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        val gridStart = firstOfMonth.minusDays(leading.toLong())
        val cells = leading + month.lengthOfMonth()
        val weeks = (cells + 6) / 7
        for (week in 0 until weeks) {
            Row(modifier = Modifier.fillMaxWidth()) {
                for (dayIndex in 0 until 7) {
                    val date = gridStart.plusDays((week * 7 + dayIndex).toLong())
                    Box(modifier = Modifier.weight(1f)) {
                        if (showAdjacentMonths || YearMonth.from(date) == month) {
                            dayContent(DayState(date, calendarState.selectionState))
                        }
                    }
                }
            }
        }
    }
}
