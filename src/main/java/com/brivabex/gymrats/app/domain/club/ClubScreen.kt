/*
 * Shows one club as a scrolling feed of its check-ins, reading everything from the shared
 * ActiveChallengeViewModel. The view model's flows are collected as Compose state, so each
 * emission recomposes the screen. The club itself and its day-by-day list are both nullable until
 * loaded. Pull-to-refresh, the load-more hook at the list's bottom and the add button all call
 * back into the view model, which then updates the flows this screen reads. The top bar's
 * navigation slot depends on openDrawer: a menu button when it is given, otherwise BaseScreen's
 * back button driven by onBack.
 */
package com.brivabex.gymrats.app.domain.club

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel
import com.brivabex.gymrats.app.domain.challenge.active.ui.ActiveChallengeBottomBar
import com.brivabex.gymrats.app.domain.challenge.common.DayWorkout
import com.brivabex.gymrats.app.domain.challenge.common.ui.WorkoutItem
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.extension.OnBottomReached
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.LargeTitle
import com.brivabex.gymrats.app.ui.theme.AppColor
import java.time.format.DateTimeFormatter

/**
 * A club's home: its check-ins by day, newest first, with the rules, the club's stats and the chat
 * in the bottom bar and the club's details behind the info button. Clubs have no end, so the feed
 * is the same one an active challenge shows.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClubScreen(
    openDrawer: (() -> Unit)? = null,
    viewModel: ActiveChallengeViewModel = hiltViewModel()
) {
    // refreshing drives the pull indicator, fetchingNextPage drives the bar at the list's end, and
    // loading drives the small spinner beside the navigation icon.
    val challengeState by viewModel.challenge.collectAsState()
    val dayWorkoutsState by viewModel.dayWorkouts.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    val fetchingNextPage by viewModel.fetchingNextPage.collectAsState()
    val loading by viewModel.loading.collectAsState()
    // Both may be null, as the checks below show. While challenge is null the title gets a null
    // name and the stats and details buttons do nothing.
    val challenge = challengeState.data()
    val dayWorkouts = dayWorkoutsState.data()
    // The same list state is passed to OnBottomReached below, so the load-more hook watches this
    // exact list.
    val listState = rememberLazyListState()
    // Pulling the list calls viewModel.refresh, and the indicator stays shown for as long as
    // refreshing is true.
    val refreshState = rememberPullRefreshState(refreshing, viewModel::refresh)

    TrackedScreen(Track.Screen.CLUB)

    // onBack is always set, so when openDrawer is null BaseScreenNavigationIcon falls back to a
    // back button that pops the navigator.
    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        navigationIcon = openDrawer?.let { { DrawerMenuIconButton(openDrawer) } },
        bottomBar = {
            // The club's stats take the place of a challenge's rankings.
            ActiveChallengeBottomBar(
                selectedRules = viewModel::gotoRules,
                selectedRankings = {
                    challenge?.let { viewModel.navigator.navigateTo(Route.ClubStats(it.id.toString())) }
                },
                selectedChat = viewModel::gotoChat
            )
        },
        loading = loading,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = viewModel.navigator::pop,
        snackbarHostState = viewModel.navigator.snackbarHostState,
        actions = {
            // Does nothing until the club has loaded.
            IconButton(onClick = {
                challenge?.let { viewModel.navigator.navigateTo(Route.ClubDetails(it.id.toString())) }
            }) {
                // "Details" is what accessibility services read for this icon-only button.
                Icon(painterResource(R.drawable.ic_info), contentDescription = "Details")
            }
        }
    ) {
        // pullRefresh sits on the parent Box, so it picks up the pull from the nested list's
        // scrolling. The button and indicator are declared after the list, so they draw over it.
        Box(modifier = Modifier.pullRefresh(refreshState)) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // A fixed key keeps the title item stable while feed items are added or removed
                // after it.
                item("title") {
                    LargeTitle(challenge?.name)
                    Spacer(Modifier.height(8.dp))
                }

                // Null means the check-ins have not loaded yet; empty means there are none.
                if (dayWorkouts != null) {
                    // The placeholder needs a loaded but empty list; while dayWorkouts is null the
                    // feed shows only the title.
                    if (dayWorkouts.isEmpty()) {
                        item("no-workouts") {
                            Text(
                                text = "No workouts yet",
                                modifier = Modifier.padding(20.dp),
                                style = MaterialTheme.typography.titleLarge,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    } else {
                        // The list is flat: Day entries are date headers, and the Workout entries
                        // that follow them are the rows, in the order the view model gives. Keys
                        // come from key() and must be unique across both kinds, or LazyColumn
                        // throws.
                        items(count = dayWorkouts.size, key = { dayWorkouts[it].key() }) { index ->
                            when (val dayWorkout = dayWorkouts[index]) {
                                is DayWorkout.Day -> Text(
                                    text = dayWorkout.date.format(DateTimeFormatter.ofPattern("EEEE, MMM d")),
                                    modifier = Modifier.padding(bottom = 20.dp),
                                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
                                )

                                is DayWorkout.Workout -> WorkoutItem(
                                    dayWorkout.workout,
                                    { viewModel.gotoWorkout(dayWorkout.workout) }
                                )
                            }
                        }
                    }
                }
                // Appended after the last row while the next page loads, so it appears at the
                // bottom of the list.
                if (fetchingNextPage) {
                    item {
                        LinearProgressIndicator(Modifier.fillMaxWidth())
                    }
                }
            }
            // Hands viewModel.fetchNextPage to the list state's bottom-reached hook as its
            // load-more callback.
            listState.OnBottomReached(onLoadMore = { viewModel.fetchNextPage() })
            // Aligned to the Box's bottom-end corner with 20 dp below it, floating over the feed;
            // a tap calls viewModel.logWorkout.
            FloatingActionButton(
                onClick = viewModel::logWorkout,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = 20.dp),
                shape = CircleShape,
                containerColor = AppColor.brand
            ) {
                Icon(
                    imageVector = Icons.Default.Add, contentDescription = "Log workout",
                    modifier = Modifier.size(30.dp)
                )
            }
            // Declared last so it draws on top of the list and the button, centred at the top.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = AppColor.brand,
            )
        }
    }
}
