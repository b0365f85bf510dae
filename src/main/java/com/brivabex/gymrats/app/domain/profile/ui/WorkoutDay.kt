/*
 * Draws one square day cell for a composecalendar month view: a tappable filled circle, the day
 * number on top, and a small brand-colored dot when the workouts map holds a non-empty list for
 * that date. Selection is read from the SelectionState carried by the DayState, and a tap reports
 * back through that same state's onDateSelected.
 */
package com.brivabex.gymrats.app.domain.profile.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.ui.theme.AppColor

import io.github.boguszpawlowski.composecalendar.day.DayState
import io.github.boguszpawlowski.composecalendar.selection.SelectionState

import java.time.LocalDate

/**
 * Generic over the selection type, so one cell works with whichever SelectionState the calendar
 * uses; workouts is looked up by exact LocalDate, so a date with no entry or an empty list gets no
 * dot.
 */
@Composable
fun <T : SelectionState> WorkoutDay(
    workouts: Map<LocalDate, List<Workout>>,
    state: DayState<T>,
) {
    val date = state.date
    val selectionState = state.selectionState

    // This one flag drives the text color, the circle color and whether the dot is hidden.
    val selected = selectionState.isDateSelected(date)
    val textColor = if (selected) Color.White else MaterialTheme.colorScheme.onBackground
    // Unselected, the circle matches the screen background, so only a selected day shows a visible
    // disc.
    val bgColor = if (selected) AppColor.brand else MaterialTheme.colorScheme.background

    Column(
        modifier = Modifier
            .aspectRatio(1f)
            .padding(2.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxSize(),
        ) {
            // Clipping before clickable keeps the press ripple inside the circle.
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .clickable { selectionState.onDateSelected(date) },
                onDraw = { drawCircle(SolidColor(bgColor)) },
            )
            // Workout marker dot, drawn beneath the day number and hidden for the selected day.
            if (!selected && workouts[date]?.isNotEmpty() == true) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 5.dp)
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(AppColor.brand)
                )
            }
            // Box stacks children in order, so the number, declared last, draws over both the
            // circle and the dot.
            Text(
                text = date.dayOfMonth.toString(),
                color = textColor,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
