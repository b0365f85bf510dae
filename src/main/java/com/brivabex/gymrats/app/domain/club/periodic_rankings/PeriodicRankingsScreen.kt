/*
 * Lists club rankings for one time period, with a segmented control to switch between week, month
 * and year. All data comes from PeriodicRankingsViewModel. The selected period sets the bar's
 * title, marks the selected segment and is passed to every row, while the ranking list and the
 * loading flag are collected as state. Tapping a row opens that member's profile through the view
 * model.
 */
package com.brivabex.gymrats.app.domain.club.periodic_rankings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.api.model.TimePeriod
import com.brivabex.gymrats.app.domain.club.stats.desc
import com.brivabex.gymrats.app.domain.club.stats.title
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.rankings.ui.RankingItem
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.service.Track
import unnamed.SegmentedControl

/**
 * The club's members ranked by how many weeks, months or years they won.
 */
@Composable
fun PeriodicRankingsScreen(
    model: PeriodicRankingsViewModel = hiltViewModel()
) {
    // A period picked in the control comes back through this flow and recomposes the whole screen.
    val timePeriod by model.timePeriod.collectAsState()
    val rankings by model.rankings.collectAsState()
    val loading by model.loading.collectAsState()
    // Read once and kept while the screen stays composed.
    val distanceUnit = remember { model.distanceUnit() }

    TrackedScreen(Track.Screen.PERIODIC_RANKINGS)

    // Zero horizontal padding lets the rows run edge to edge; the control adds its own 20 dp
    // inset.
    BaseScreen(
        title = timePeriod.title(),
        topBarStyle = TopBarStyle.CENTER,
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,
        loading = loading,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Wins are counted by week, month or year only; there is no all-time tally.
            SegmentedControl(
                labels = listOf(TimePeriod.WEEK, TimePeriod.MONTH, TimePeriod.YEAR),
                selectedLabel = timePeriod,
                onLabelSelected = model::changeTimePeriod,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                labelContent = { Text(it.desc()) }
            )

            // Every row gets the same distance unit and period, and no scoreBy.
            LazyColumn {
                // Rows fall back to their list position when the server sends no rank.
                itemsIndexed(rankings, key = { _, ranking -> "${ranking.account.key()}-periodic-ranking" }) { index, ranking ->
                    RankingItem(
                        avatar = ranking.account,
                        score = ranking.score,
                        scoreBy = null,
                        place = ranking.rank ?: (index + 1),
                        onClick = { model.gotoProfile(ranking.account) },
                        distanceUnit = distanceUnit,
                        timePeriod = timePeriod
                    )
                }
            }
        }
    }
}
