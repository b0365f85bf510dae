/*
 * Adds a workout feed to a lazy list based on the load state of day-grouped workouts. It emits one
 * of these: an empty item on first load, a centered error with a retry button, nothing while
 * loading, a keyed empty item when there are no entries, or one row per entry mixing date headers
 * and workout cards. The open, long-press and reaction callbacks pass through to each card with
 * the tapped workout attached. A trailing empty item is added while the next page is being
 * fetched.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.api.model.isToday
import com.brivabex.gymrats.app.api.model.isYesterday
import com.brivabex.gymrats.app.domain.challenge.common.DayWorkout
import com.brivabex.gymrats.app.domain.challenge.common.ui.WorkoutItem
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.ui.component.DetailText

import java.time.format.DateTimeFormatter

fun LazyListScope.workoutList(
    fetchingNextPage: Boolean,
    firstLoad: Boolean,
    gotoWorkout: (workout: Workout) -> Unit,
    workoutLongClick: ((workout: Workout, offset: Offset, size: IntSize) -> Unit)?,
    reactionClick: ((workout: Workout) -> Unit)?,
    dayWorkoutsState: ResultState<List<DayWorkout>>,
    errorRetry: () -> Unit,
) {
    // On first load a single empty item is emitted and the function returns at once, so neither
    // the state content nor the next-page item is added.
    if (firstLoad) {
        return item {
        }
    }

    when (dayWorkoutsState) {
        is ResultState.Failure -> {
            // The whole failure view is one lazy item, and the 100 dp spacer pushes the message
            // down from the top of the list.
            item {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(100.dp))
                    Text(stringResource(R.string.theresBeenAnIssue))
                    Spacer(Modifier.height(12.dp))
                    // Retrying is left entirely to the caller, which is expected to move the state
                    // away from Failure so this item goes away.
                    Button(onClick = { errorRetry() }) {
                        Text("Press to Retry.")
                    }
                }
            }
        }

        is ResultState.Loading -> {}
        is ResultState.Success -> {
            val items = dayWorkoutsState.data
            if (items.isEmpty()) {
                // The fixed key gives the empty placeholder a stable identity across
                // recompositions.
                item(
                    key = "no-workouts",
                ) {
                }
            } else {
                // Lazy list keys must be unique within the list, so key() has to differ across
                // every day header and workout entry. Duplicates make Compose throw.
                items(
                    count = items.size,
                    key = { items[it].key() }
                ) {
                    when (val item = items[it]) {
                        is DayWorkout.Day -> {
                            val date = item.date
                            // Today and yesterday use localized strings. Any other date uses the
                            // full weekday name, the abbreviated month and an unpadded day number,
                            // formatted in the default locale.
                            val text = if (date.isToday) {
                                stringResource(R.string.today)
                            } else if (date.isYesterday) {
                                stringResource(R.string.yesterday)
                            } else {
                                date.format(DateTimeFormatter.ofPattern("EEEE, MMM d"))
                            }
                            DetailText(
                                text,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(bottom = 12.dp)
                                    .fillMaxWidth()
                            )
                        }

                        is DayWorkout.Workout -> {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                WorkoutItem(
                                    workout = item.workout,
                                    longClick = { offset, size ->
                                        workoutLongClick?.invoke(item.workout, offset, size)
                                    },
                                    onClick = {
                                        gotoWorkout(item.workout)
                                    },
                                    reactionClick = { reactionClick?.invoke(item.workout) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // This is reached after whatever the state produced, but never on first load because of the
    // early return above.
    if (fetchingNextPage) {
        item {
        }
    }
}
