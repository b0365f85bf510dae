/*
 * Renders the active challenge screen. It collects the view model's flows into Compose state and
 * shows a pull-to-refresh list with a survey prompt, title, banner and workouts grouped by day.
 * Data flows one way, from the flows through data() into the composables. Taps, menu choices and
 * navigation flow back through view model method references. Paging is driven by the list state:
 * reaching the bottom asks for the next page, and a progress bar is appended while
 * fetchingNextPage is true.
 */
package com.brivabex.gymrats.app.domain.challenge.active

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.domain.challenge.active.ui.ActiveChallengeBanner
import com.brivabex.gymrats.app.domain.challenge.active.ui.ActiveChallengeBottomBar
import com.brivabex.gymrats.app.domain.challenge.common.DayWorkout
import com.brivabex.gymrats.app.domain.challenge.common.ui.ChallengeMoreOptions
import com.brivabex.gymrats.app.domain.challenge.common.ui.WorkoutItem
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.extension.OnBottomReached
import com.brivabex.gymrats.app.ui.component.LargeTitle
import com.brivabex.gymrats.app.ui.theme.AppColor
import java.time.format.DateTimeFormatter

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActiveChallengeScreen(
    openDrawer: (() -> Unit)? = null,
    viewModel: ActiveChallengeViewModel = hiltViewModel()
) {
    // Each collectAsState makes the screen recompose whenever that flow emits. The unwrapped
    // values below are used with safe calls, so each one may be null and every consumer has to
    // cope with that.
    val challengeState by viewModel.challenge.collectAsState()
    val membershipState by viewModel.membership.collectAsState()
    val infoState by viewModel.challengeInfo.collectAsState()
    val dayWorkoutsState by viewModel.dayWorkouts.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    val fetchingNextPage by viewModel.fetchingNextPage.collectAsState()
    val challenge = challengeState.data()
    val membership = membershipState.data()
    val info = infoState.data()
    val dayWorkouts = dayWorkoutsState.data()
    val listState = rememberLazyListState()
    // Pulling down calls viewModel.refresh, and the indicator's spinner follows the refreshing
    // flow, so it only settles once the view model sets refreshing back to false.
    val refreshState = rememberPullRefreshState(refreshing, viewModel::refresh)
    val loading by viewModel.loading.collectAsState()
    val survey by viewModel.survey.collectAsState()
    // Ownership is read as membership?.owner == true, so a null membership counts as not the owner
    // when building the more-options menu.
    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        navigationIcon = openDrawer?.let { { DrawerMenuIconButton(openDrawer) } },
        bottomBar = {
            ActiveChallengeBottomBar(
                selectedRules = viewModel::gotoRules,
                selectedRankings = viewModel::gotoRankings,
                selectedChat = viewModel::gotoChat
            )
        },
        loading = loading,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = viewModel.navigator::pop,
        snackbarHostState = viewModel.navigator.snackbarHostState,
        actions = {
            ChallengeMoreOptions(
                challenge,
                membership?.owner == true,
                viewModel::editChallenge,
                viewModel::inviteToChallenge,
                viewModel::leaveChallenge
            )
        }
    ) {
        // The pullRefresh modifier sits on the Box wrapping the list so drag gestures from the
        // list reach refreshState. The button and indicator are aligned over the list inside the
        // same Box.
        Box(modifier = Modifier.pullRefresh(refreshState)) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // The survey item is always in the list under a fixed key. Only its content
                // toggles, so when a survey arrives it slides in from 40 pixels above while
                // fading, without shifting item identities.
                item("survey") {
                    AnimatedVisibility(
                        visible = survey != null,
                        enter = slideInVertically(initialOffsetY = { -40 }) + fadeIn()
                    ) {
                        SurveyItem { viewModel.gotoSurvey() }
                    }
                }
                // When no challenge is available yet, LargeTitle receives a null name.
                item("title") {
                    LargeTitle(challenge?.name)
                    Spacer(Modifier.height(8.dp))
                }
                // Tapping the banner goes to rankings, the same destination as the bottom bar's
                // rankings entry.
                item("banner") {
                    ActiveChallengeBanner(
                        viewModel.authRepo.currentAccount,
                        challenge,
                        info,
                        viewModel::gotoRankings
                    )
                }
                item("spacer") {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // There are three cases. Null adds no items here, so the list ends after the
                // spacer. An empty list adds a single "No workouts yet" item. Otherwise each entry
                // becomes one item keyed by key(); those keys must be unique and must not clash
                // with the fixed keys above, because LazyColumn rejects duplicate keys.
                if (dayWorkouts != null) {
                    // Day entries act as headers, formatted with "EEEE, MMM d", so a Monday in
                    // January would read like "Monday, Jan 5". Workout entries render under them
                    // in list order.
                    if (dayWorkouts.isEmpty()) {
                        item("no-workouts") {
                            Text(
                                text = "No workouts yet",
                                modifier = Modifier.padding(20.dp),
                                style = MaterialTheme.typography.titleLarge,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    } else
                        items(count = dayWorkouts.size, key = { dayWorkouts[it].key() }) { index ->
                            when (val dayWorkout = dayWorkouts[index]) {
                                is DayWorkout.Day -> Text(
                                    text = dayWorkout.date.format(DateTimeFormatter.ofPattern("EEEE, MMM d")),
                                    modifier = Modifier.padding(bottom = 20.dp),
                                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
                                )

                                is DayWorkout.Workout -> WorkoutItem(
                                    dayWorkout.workout,
                                    {
                                        // The click lambda captures this entry's workout, so the
                                        // tap opens the workout shown on that row.
                                        viewModel.gotoWorkout(dayWorkout.workout)
                                    }
                                )
                            }
                        }
                }
                // This item has no explicit key, so it gets the default position-based key. It
                // appears only during a page fetch.
                if (fetchingNextPage)
                    item {
                        LinearProgressIndicator(Modifier.fillMaxWidth())
                    }
            }
            // Hooked to the same listState the LazyColumn uses, so scrolling to its end triggers
            // fetchNextPage on the view model.
            listState.OnBottomReached(onLoadMore = { viewModel.fetchNextPage() })
            // Pinned to the bottom-end of the Box with 20dp bottom padding, above the list.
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

            // It is declared last in the Box so it draws on top of both the list and the button,
            // centred at the top.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = AppColor.brand,
            )
        }
    }
}

/**
 * A full-width clickable card whose 15dp bottom padding separates the survey prompt from the title
 * item below it.
 */
@Composable
fun SurveyItem(onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 15.dp),
        shape = RoundedCornerShape(10.dp),
    ) {
        Text(
            text = "Take/continue survey",
            modifier = Modifier.padding(20.dp),
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Bold
        )
    }
}
