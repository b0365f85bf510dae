/*
 * Shows one workout's details with pull-to-refresh, driven by flows that WorkoutDetailsViewModel
 * exposes. Each flow is collected as Compose state. The top bar gets back navigation, the snackbar
 * host and the owner-only edit and remove actions. Once workout data exists, media, header,
 * content, chips and comments are laid out in one vertically scrolling column. The comment
 * callbacks call back into the view model, and the column can be scrolled to its end after
 * posting.
 */
package com.brivabex.gymrats.app.domain.workout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.workout.ui.WorkoutChips
import com.brivabex.gymrats.app.domain.workout.ui.WorkoutContent
import com.brivabex.gymrats.app.domain.workout.ui.WorkoutHeader
import com.brivabex.gymrats.app.domain.workout.ui.WorkoutMedia
import com.brivabex.gymrats.app.domain.workout.ui.WorkoutMoreOptions
import com.brivabex.gymrats.app.ui.theme.AppColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WorkoutDetailsScreen(
    model: WorkoutDetailsViewModel = hiltViewModel(),
) {
    // This flow is collected with an explicit initial value, so until it emits, the options menu
    // treats the viewer as not the owner.
    val owner by model.owner.collectAsState(initial = false)
    val workoutState by model.workout.collectAsState()
    val commentsState by model.comments.collectAsState()
    val loading by model.loading.collectAsState()
    val submittingComment by model.submittingComment.collectAsState()
    val latestComment by model.latestComment.collectAsState()
    val refreshing by model.refreshing.collectAsState()
    val state = rememberScrollState()
    // When the comments state holds no data, an empty list is used, so the comments section still
    // renders.
    val comments = commentsState.data() ?: emptyList()
    val scope = rememberCoroutineScope()
    // A pull gesture calls model.refresh. The indicator stays visible while the refreshing flow is
    // true.
    val pullState = rememberPullRefreshState(
        refreshing,
        model::refresh,
    )

    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        horizontalPadding = 0.dp,
        loading = loading,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
        actions = {
            WorkoutMoreOptions(
                owner = owner,
                edit = model::gotoEditWorkout,
                remove = model::remove,
            )
        },
    ) {
        // This returns from the BaseScreen content lambda, so until workout data is present only
        // the top bar and loading state are drawn.
        val workout = workoutState.data() ?: return@BaseScreen
        val mediaUrl = workout.photo_url
        Box(
            modifier = Modifier.pullRefresh(pullState),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.verticalScroll(state).fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                WorkoutMedia(workout, mediaUrl, model.cache)
                WorkoutHeader(
                    workout = workout,
                    onClick = { model.gotoProfile(workout.account) })
                WorkoutContent(workout)
                // The distance unit is read from the view model on every recomposition of this
                // block, not collected as state.
                WorkoutChips(workout, model.distanceUnit())
                WorkoutComments(
                    comments = comments,
                    currentAccount = model.authRepo.currentAccount,
                    deleteComent = model::deleteComment,
                    gotoProfile = model::gotoProfile,
                    scrollToBottom = {
                        scope.launch {
                            // The 200 ms wait comes before state.maxValue is read, so the scroll
                            // target reflects whatever layout happened during the delay.
                            delay(200)
                            state.animateScrollTo(state.maxValue)
                        }
                    },
                    newComment = model::newComment,
                    submittingComment = submittingComment,
                    latestComment = latestComment,
                )

                // This adds extra space after the comments, on top of the column's 10 dp item
                // spacing.
                Spacer(Modifier.height(10.dp))
            }
            // The indicator is declared after the Column in the same Box, so it draws over the
            // scrolling content, centered at the top.
            PullRefreshIndicator(
                refreshing, pullState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = AppColor.brand,
            )
        }
    }
}
