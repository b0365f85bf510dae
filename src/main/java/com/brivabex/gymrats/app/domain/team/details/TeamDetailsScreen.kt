/*
 * Shows a team's details screen, built from state that the view model exposes as flows. Each flow
 * is collected and unwrapped with data(), and any section whose data is still null is left out of
 * the list. The top bar shows the team name, a Join button and the team options menu, and every
 * action is passed back to view model methods. The body is a pull-to-refresh list with a banner,
 * challenge stats, a members header and the members. The refreshing flag and refresh callback
 * drive the pull gesture and its indicator.
 */
package com.brivabex.gymrats.app.domain.team.details

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.avatar.AvatarItem
import com.brivabex.gymrats.app.domain.team.details.ui.TeamStatsComposable
import com.brivabex.gymrats.app.domain.team.modify.ModifyTeamOptions
import com.brivabex.gymrats.app.extension.isActive
import com.brivabex.gymrats.app.extension.isComplete
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import com.brivabex.gymrats.app.ui.theme.AppColor
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * Opting in is required because the pullRefresh modifier, its state and its indicator are
 * experimental Material APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TeamDetailsScreen(
    openDrawer: (() -> Unit)? = null,
    scrollableState: ScrollState = rememberScrollState(),
    viewModel: TeamDetailsViewModel = hiltViewModel()
) {
    // A null team keeps the banner hidden, hides the Join button and leaves the title blank.
    val team = viewModel.team.collectAsState().value.data()
    val stats = viewModel.stats.collectAsState().value.data()
    // Falling back to an empty list means a missing member list shows the "no members" text, so no
    // null checks are needed below.
    val members = viewModel.members.collectAsState().value.data() ?: listOf()
    val challenge = viewModel.challenge.collectAsState().value.data()
    val membership = viewModel.challengeMembership.collectAsState().value.data()
    // The remembered value is computed once while this screen stays in composition, so a later
    // change to the unit is not picked up here.
    val distanceUnit = remember { viewModel.distanceUnit() }

    val refreshing by viewModel.refreshing.collectAsState()
    val loading by viewModel.loading.collectAsState()
    // Pulling down calls refresh, and the refreshing flag from the view model decides whether the
    // indicator spins.
    val pullRefreshState = rememberPullRefreshState(refreshing, viewModel::refresh)

    BaseScreen(
        title = team?.name ?: "",
        loading = loading,
        onBack = viewModel.navigator::pop,
        snackbarHostState = viewModel.navigator.snackbarHostState,
        actions = {
            if (team != null && !team.member) {
                // Shown only once the team has loaded and the current user is not a member;
                // tapping it calls joinTeam.
                Button(
                    onClick = viewModel::joinTeam,
                    colors = ButtonStyle.secondaryColors()
                ) {
                    Text("Join")
                }
            }
            ModifyTeamOptions(
                team = team,
                admin = membership?.owner == true,
                teamMember = team?.member == true,
                leaveTeam = viewModel::leaveTeam,
                removeTeam = viewModel::removeTeam,
                editTeam = viewModel::editTeam
            )
        }
    ) {
        // The Box catches the pull gesture for the whole list, and it stacks the indicator, which
        // is declared later, on top of the list.
        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                if (team?.photo_url != null) {
                    // Fixed keys such as "banner" let the LazyColumn keep each item's state when
                    // optional sections appear or disappear.
                    item("banner") {
                        Card(shape = RoundedCornerShape(10.dp)) {
                            ShimmerImage(
                                imageUrl = team.photo_url,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(150.dp),
                                contentDescription = "Banner"
                            )
                        }
                        Spacer(Modifier.height(10.dp))
                    }
                }

                // Stats need both the stats and the challenge to be loaded. For example, a
                // challenge that is neither active nor complete hides the stats even when stats
                // data exists.
                if (stats != null && challenge != null && (challenge.isActive() || challenge.isComplete())) {
                    item("stats") {
                        TeamStatsComposable(stats, distanceUnit)
                    }
                }

                item("rats-header") {
                    Text(
                        "Team Members:",
                        fontSize = 24.sp, fontWeight = FontWeight.SemiBold
                    )
                }

                if (members.isEmpty()) {
                    item("no-team-members") {
                        Text("This team has no members.")
                    }
                } else {
                    // Each row is keyed by its account id, so ids must be unique, because
                    // LazyColumn throws on duplicate keys.
                    items(members.size, key = { members[it].account.id }) {
                        val member = members[it].account
                        // Tapping an avatar opens that account's profile through gotoProfile.
                        AvatarItem(member) {
                            viewModel.gotoProfile(member)
                        }
                    }
                }
            }

            // With scale off, the indicator keeps its full size while the user pulls, and it is
            // centred at the top of the list.
            PullRefreshIndicator(
                refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter),
                contentColor = AppColor.brand, scale = false
            )
        }
    }
}
