/*
 * Holds the calendar's header slots: one renders MonthHeader for the given MonthState, and the
 * other renders DaysOfWeekHeader for the supplied list of weekdays.
 */
package com.brivabex.gymrats.app.domain.profile.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import io.github.boguszpawlowski.composecalendar.header.MonthState
import java.time.DayOfWeek

@Suppress("Filename")
internal object `ComposableSingletons$WorkoutCalendarKt` {
    val `lambda-1`: @Composable ColumnScope.(MonthState) -> Unit = {
        MonthHeader(it)
    }
    val `lambda-2`: @Composable BoxScope.(List<DayOfWeek>) -> Unit = {
        DaysOfWeekHeader(it)
    }
}
