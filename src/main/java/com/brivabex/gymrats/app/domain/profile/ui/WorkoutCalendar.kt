/*
 * Shows a month calendar of a challenge's workouts and lists the workouts logged on the selected
 * day below it. The workout map comes from the ResultState and is shared by the calendar's day
 * cells and the list. The calendar state holds the selected date. That date is the key into the
 * map for the list.
 */
package com.brivabex.gymrats.app.domain.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.domain.challenge.common.ui.WorkoutItem
import com.brivabex.gymrats.app.extension.isComplete
import com.brivabex.gymrats.app.foundation.ResultState

import io.github.boguszpawlowski.composecalendar.SelectableCalendar
import io.github.boguszpawlowski.composecalendar.header.DefaultMonthHeader
import io.github.boguszpawlowski.composecalendar.rememberSelectableCalendarState
import io.github.boguszpawlowski.composecalendar.week.DefaultWeekHeader

import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

@Composable
fun WorkoutCalendar(
    challenge: Challenge?,
    workouts: ResultState<Map<LocalDate, List<Workout>>>,
    onWorkoutClick: (Workout) -> Unit,
) {
    // When the ResultState carries no data, an empty map stands in, so no day has workouts and no
    // list is shown.
    val workoutData = workouts.data() ?: emptyMap()

    // A finished challenge opens on its last day, otherwise on today
    val (currentMonth, initialSelectedDate) = if (challenge != null && challenge.isComplete()) {
        // The month is built from the end date's year and month, so the calendar opens on the
        // month that contains the end date.
        YearMonth.of(challenge.end_date.year, challenge.end_date.month) to challenge.end_date.toLocalDate()
    } else {
        YearMonth.now() to LocalDate.now()
    }

    // These are only the starting month and selection; later taps change the remembered state.
    val state = rememberSelectableCalendarState(
        initialMonth = currentMonth,
        initialSelection = listOf(initialSelectedDate)
    )
    // This is the first selected date, or null when nothing is selected.
    val selection = state.selectionState.selection.firstOrNull()

    // Days outside the shown month are hidden, and every day cell receives the whole workout map.
    SelectableCalendar(
        showAdjacentMonths = false,
        calendarState = state,
        dayContent = { dayState -> WorkoutDay(workoutData, dayState) },
        monthHeader = { monthState -> DefaultMonthHeader(monthState) },
        weekHeader = { daysOfWeek -> DefaultWeekHeader(daysOfWeek) },
    )

    // This is recomputed only when the selection or the map changes; a day with no entry in the
    // map gives an empty list.
    val selectedWorkouts = remember(selection, workoutData) {
        if (selection == null) emptyList() else workoutData[selection].orEmpty()
    }

    // Workouts of the selected day
    if (selectedWorkouts.isNotEmpty()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The selection is non-null here because the list is non-empty only when a date is
            // selected; the pattern gives the full weekday, short month and day number in the
            // default locale.
            Text(
                text = selection!!.format(DateTimeFormatter.ofPattern("EEEE, MMM d")),
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier.padding(bottom = 20.dp)
            )

            selectedWorkouts.forEach { workout ->
                WorkoutItem(
                    workout = workout,
                    onClick = { onWorkoutClick(workout) }
                )
            }
        }
    }
}
