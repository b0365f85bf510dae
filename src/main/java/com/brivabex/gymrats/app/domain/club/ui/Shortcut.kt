/*
 * Turns each named period into a start and end date around today's date, using the week, month and
 * year boundary helpers. dateRange reads the system clock on every call, so the same constant
 * gives a new range once the day changes.
 */
package com.brivabex.gymrats.app.domain.club.ui

import com.brivabex.gymrats.app.api.model.getFirstDayOfMonth
import com.brivabex.gymrats.app.api.model.getFirstDayOfWeek
import com.brivabex.gymrats.app.api.model.getFirstDayOfYear
import com.brivabex.gymrats.app.api.model.getLastDayOfMonth
import com.brivabex.gymrats.app.api.model.getLastDayOfWeek
import com.brivabex.gymrats.app.api.model.getLastDayOfYear

import java.time.LocalDate

enum class Shortcut() {
    ThisWeek,
    ThisMonth,
    ThisYear,
    LastWeek,
    LastMonth,
    LastYear;

    fun dateRange(): Pair<LocalDate, LocalDate> {
        val now = LocalDate.now()
        return when (this) {
            ThisWeek -> Pair(now.getFirstDayOfWeek(), now.getLastDayOfWeek())
            ThisMonth -> Pair(now.getFirstDayOfMonth(), now.getLastDayOfMonth())
            ThisYear -> Pair(now.getFirstDayOfYear(), now.getLastDayOfYear())
            // Both ends start from the same date seven days back, so the range covers the whole
            // previous week, whatever weekday the helpers treat as the start.
            LastWeek -> Pair(
                now.minusWeeks(1).getFirstDayOfWeek(),
                now.minusWeeks(1).getLastDayOfWeek()
            )

            // minusMonths clamps the day of the month, so March 31 becomes February 28 or 29. That
            // date is still inside the previous month, so both bounds come out right.
            LastMonth -> now.minusMonths(1).run {
                Pair(
                    getFirstDayOfMonth(),
                    getLastDayOfMonth()
                )
            }

            LastYear -> now.minusYears(1).run { Pair(getFirstDayOfYear(), getLastDayOfYear()) }
        }
    }
}
