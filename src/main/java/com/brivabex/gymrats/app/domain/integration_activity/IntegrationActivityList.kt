/*
 * Shows a paged list of one app integration's activities with pull-to-refresh, driven entirely by
 * state flows read from the view model. The activities, firstLoad, refreshing and fetchingNextPage
 * flows are collected, so any change in them recomposes the list. The view model is asked to
 * refresh when the integration first appears or changes, and again on each pull gesture. It is
 * asked for the next page when the list reaches its end. The list shows skeletons during the first
 * load, then either an empty state or the activity rows, plus a loader row while another page is
 * fetched.
 */
package com.brivabex.gymrats.app.domain.integration_activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.IntegrationActivity
import com.brivabex.gymrats.app.extension.OnEndReached

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IntegrationActivityList(
    viewModel: IntegrationActivityListViewModel = hiltViewModel(),
    distanceUnit: DistanceUnit,
    appIntegration: AppIntegration,
    selectedActivity: (IntegrationActivity) -> Unit
) {
    val activities by viewModel.activities.collectAsState()
    val fetchingNextPage by viewModel.fetchingNextPage.collectAsState()
    val pullToRefreshState = rememberPullToRefreshState()
    val lazyListState = rememberLazyListState()
    val firstLoad by viewModel.firstLoad.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()

    // Keyed on appIntegration, so this effect runs on first composition and restarts whenever a
    // different integration is passed, which reloads the list for it.
    LaunchedEffect(appIntegration) {
        viewModel.refresh(appIntegration)
    }

    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = {
            viewModel.refreshing.value = true
            viewModel.refresh(appIntegration)
        },
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = refreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                color = MaterialTheme.colorScheme.primary,
            )
        },
        content = {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState
            ) {
                // firstLoad takes priority: while it is true, only the skeletons are shown, never
                // the empty state, the rows or the next-page loader.
                if (firstLoad) {
                    item(
                        key = "skeletons"
                    ) {
                        IntegrationActivitySkeletons()
                    }
                } else {
                    if (activities.isEmpty()) {
                        item{
                            EmptyIntegrationActivities(appIntegration)
                        }
                    } else {
                        // Every activity must have a non-null id, or building its key throws; the
                        // prefix keeps row keys apart from the "skeletons" key.
                        items(
                            activities,
                            key = { "integration-activity-${it.id!!}" }
                        ) {
                            IntegrationActivityItem(
                                it,
                                distanceUnit,
                                selectedActivity
                            )
                        }
                    }
                    // The loader is appended after either the empty state or the rows, so it can
                    // appear below an empty message.
                    if (fetchingNextPage) {
                        item {
                            NextPageLoader()
                        }
                    }
                }
            }
        }
    )
    // Load the next page once the list is scrolled to its end.
    lazyListState.OnEndReached {
        // The same appIntegration is passed, so each new page continues the list of the
        // integration currently shown.
        viewModel.fetchNextPage(appIntegration)
    }
}
