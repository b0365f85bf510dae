/*
 * Renders a challenge's workout feed from WorkoutListViewModel's state flows: the day list, the
 * refresh and paging flags, and a first-load flag that drives the screen's loading state. The
 * LazyColumn content comes from workoutList, which reports taps, reaction clicks and retries back
 * to the model. A local reactingTo state opens a bottom sheet of reaction chips for one workout.
 * Choosing a chip reacts through the model and closes the sheet.
 */
package com.brivabex.gymrats.app.domain.workout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.domain.challenge.common.DayWorkout
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.workout.ui.workoutList
import com.brivabex.gymrats.app.extension.OnEndReached

/**
 * A challenge's workouts by day, pulled to refresh and paged as the list scrolls. A workout's
 * reaction button opens the reactions to give or take back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkoutListScreen(model: WorkoutListViewModel = hiltViewModel()) {
    val challenge by model.challenge.collectAsState()
    val dayWorkouts by model.dayWorkouts.collectAsState()
    val refreshing by model.refreshing.collectAsState()
    val fetchingNextPage by model.fetchingNextPage.collectAsState()
    val firstLoad by model.firstLoad.collectAsState()
    // Shared with OnEndReached below, so paging follows this column's scroll position.
    val lazyListState = rememberLazyListState()
    // The workout whose reactions are open; null keeps the sheet closed.
    val reactingTo = remember { mutableStateOf<Workout?>(null) }

    // Horizontal padding is zero so rows span the full width; the title stays null until the
    // challenge loads.
    BaseScreen(
        title = challenge.data()?.name,
        topBarStyle = TopBarStyle.CENTER,
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,
        loading = firstLoad,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
        refreshing = refreshing,
        onRefresh = model::refresh,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            // workoutLongClick is null, so long presses do nothing in this list.
            workoutList(
                fetchingNextPage = fetchingNextPage,
                firstLoad = firstLoad,
                gotoWorkout = model::gotoWorkout,
                workoutLongClick = null,
                reactionClick = { reactingTo.value = it },
                dayWorkoutsState = dayWorkouts,
                errorRetry = model::retry,
            )
        }
    }

    // Placed outside BaseScreen's content and fed the column's state; what counts as the next page
    // is left to model.fetchNextPage.
    lazyListState.OnEndReached {
        model.fetchNextPage()
    }

    // The sheet exists only while reactingTo holds a workout; setting it to null, from a dismiss
    // or a chip, removes it.
    reactingTo.value?.let { workout ->
        // The list's copy is read again, so the chips follow the reactions given meanwhile.
        val current = dayWorkouts.data()
            ?.filterIsInstance<DayWorkout.Workout>()
            ?.firstOrNull { it.workout.id == workout.id }?.workout ?: workout
        // A swipe or an outside tap only clears the state and sends no reaction.
        ModalBottomSheet(onDismissRequest = { reactingTo.value = null }) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One chip per entry model.reactions returns; a tap calls react and then closes
                // the sheet right away.
                model.reactions(current).forEach { reaction ->
                    FilterChip(
                        selected = reaction.selected,
                        onClick = {
                            model.react(current, reaction)
                            reactingTo.value = null
                        },
                        label = { Text(reaction.reaction, fontSize = 20.sp) },
                    )
                }
            }
        }
    }
}
