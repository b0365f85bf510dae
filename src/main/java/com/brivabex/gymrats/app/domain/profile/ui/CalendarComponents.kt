/*
 * Draws a month calendar in Compose: a title with weekday labels in locale order, above a rounded
 * grid of day cells. Each real day shows caller-supplied content, workout photo thumbnails or its
 * day number. WeekDaysHeader and CalendarGrid each read the default locale's first day of week, so
 * header columns match grid columns as long as both use the same locale. The grid pads the month
 * with empty cells to make whole weeks. It hands each day's workouts to WorkoutThumbnails, which
 * picks one image or a cluster and sends taps to one of two callbacks.
 */
package com.brivabex.gymrats.app.domain.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.extension.minAspectRatio
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage
import com.brivabex.gymrats.app.ui.component.DetailText

import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * The title is the month's full name in the default locale followed by the year, centred above the
 * weekday row.
 */
@Composable
fun CalendarHeader(yearMonth: YearMonth, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Month / Year title
        Text(
            text = "${yearMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${yearMonth.year}",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 20.sp,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(2.dp))

        // Weekday header
        WeekDaysHeader()
    }
}

@Composable
fun WeekDaysHeader(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // DayOfWeek.plus wraps past Sunday, so a Monday-start locale gives MONDAY through SUNDAY
        // and a Sunday-start locale gives SUNDAY, MONDAY through SATURDAY.
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val weekDays = (0..6).map { firstDayOfWeek.plus(it.toLong()) }

        // Each label gets weight 1f, giving seven equal columns that line up with the weighted day
        // cells in CalendarGrid.
        weekDays.forEach { day ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                DetailText(
                    text = day.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Days are looked up in workouts by exact LocalDate. When content is given, it replaces both the
 * thumbnails and the day number for every real day, and the two click callbacks are then unused.
 */
@Composable
fun CalendarGrid(
    yearMonth: YearMonth,
    workouts: Map<LocalDate, List<Workout>>,
    onWorkoutClick: (Workout) -> Unit,
    onMultipleWorkouts: (List<Workout>) -> Unit,
    modifier: Modifier = Modifier,
    content: (@Composable (LocalDate) -> Unit)? = null
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // --- Compute first day of month and number of days ---
        val firstOfMonth = yearMonth.atDay(1)
        // lengthOfMonth accounts for leap years, so February yields 28 or 29 cells.
        val daysInMonth = yearMonth.lengthOfMonth()

        // Android calendar: first day of week based on locale (Sunday, Monday, etc.)
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek

        // How far this month's 1st is from the week start
        val firstDayOffset = (firstOfMonth.dayOfWeek.value - firstDayOfWeek.value + 7) % 7

        // --- Build list of days with leading/trailing null for empty cells ---
        val days = mutableListOf<LocalDate?>() // includes actual days and nulls for empty cells

        // Worked example: a month starting on Wednesday (value 3) gets (3 - 1 + 7) % 7 = 2 blanks
        // in a Monday-start locale and (3 - 7 + 7) % 7 = 3 in a Sunday-start one. The +7 keeps the
        // difference non-negative before the modulo.
        repeat(firstDayOffset) { days.add(null) } // leading empty cells

        // Dates are added in order, so after the leading blanks each chunk of seven is one
        // calendar week.
        for (day in 1..daysInMonth) {
            days.add(yearMonth.atDay(day))
        }

        // Make grid multiple of 7
        val trailingEmpty = (7 - (days.size % 7)) % 7
        // With 2 leading blanks and 31 days there are 33 cells, so 33 % 7 = 5 and (7 - 5) % 7 = 2
        // blanks give 35 cells in five rows. The outer % 7 adds nothing when the count is already
        // a multiple of 7, so no empty week is appended.
        repeat(trailingEmpty) { days.add(null) } // trailing empty cells

        // --- Render week by week ---
        days.chunked(7).forEach { week ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // --- Render each day ---
                for (day in week) {
                    // Every cell, blank or not, takes an equal share of the row width and at least
                    // 48dp of height, which keeps the columns aligned.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .minAspectRatio(1f)
                            .defaultMinSize(minHeight = 48.dp)
                            .padding(horizontal = 2.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Null cells are the padding blanks and render an empty box.
                        if (day != null) {
                            if (content != null) {
                                content(day)
                            } else {
                                // A day missing from the map, or mapped to an empty list, falls
                                // through to the plain day number.
                                val thumbnails = workouts[day]

                                if (!thumbnails.isNullOrEmpty()) {
                                    WorkoutThumbnails(
                                        workouts = thumbnails,
                                        onSingleWorkoutClick = onWorkoutClick,
                                        onMultipleWorkoutsClick = onMultipleWorkouts
                                    )
                                } else {
                                    Text(
                                        text = day.dayOfMonth.toString(),
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A single workout shows one 38dp image whose tap reports that workout. Any other count shows a
 * 38dp cluster whose tap reports the whole list. An empty list would reach the cluster branch and
 * draw an invisible but clickable box; CalendarGrid prevents this by filtering empty lists out.
 */
@Composable
fun WorkoutThumbnails(
    workouts: List<Workout>,
    onSingleWorkoutClick: (Workout) -> Unit,
    onMultipleWorkoutsClick: (List<Workout>) -> Unit
) {
    when {
        workouts.size == 1 -> {
            // Single thumbnail
            val thumbnailUrl = workouts.first()

            CircleShimmerImage(
                imageUrl = thumbnailUrl.photo_url,
                size = 38.dp,
                onClick = { onSingleWorkoutClick.invoke(workouts.first()) }
            )
        }
        else -> {
            // The whole box is one tap target with no ripple, so tapping any inner image reports
            // the full list, including workouts beyond the third that are not drawn.
            Box(
                modifier = Modifier
                    .size(38.dp) // outer container size
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null // no ripple/animation
                    ) {
                        onMultipleWorkoutsClick.invoke(workouts)
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Exactly two workouts use the two-image layout. Three or more use the three-image
                // layout, which draws only the first three.
                when (workouts.size) {
                    2 -> TwoWorkoutThumbnails(workouts)
                    else -> ThreeWorkoutThumbnails(workouts)
                }
            }
        }
    }
}

/**
 * Two 28dp images sit in opposite corners of the 38dp box, so they overlap diagonally. The
 * function extends BoxScope so that align is available.
 */
@Composable
private fun BoxScope.TwoWorkoutThumbnails(workouts: List<Workout>) {
    workouts.take(2).forEachIndexed { index, workout ->
        CircleShimmerImage(
            imageUrl = workout.photo_url,
            modifier = Modifier.align(
                if (index == 0) Alignment.TopStart else Alignment.BottomEnd
            ),
            size = 28.dp
        )
    }
}

/**
 * The 24dp images go in the top-left and top-right corners, with the third centred along the
 * bottom. take(3) caps how many are drawn.
 */
@Composable
private fun BoxScope.ThreeWorkoutThumbnails(workouts: List<Workout>) {
    workouts.take(3).forEachIndexed { index, workout ->
        CircleShimmerImage(
            imageUrl = workout.photo_url,
            modifier = Modifier.align(
                when (index) {
                    0 -> Alignment.TopStart
                    1 -> Alignment.TopEnd
                    else -> Alignment.BottomCenter
                }
            ),
            size = 24.dp
        )
    }
}
