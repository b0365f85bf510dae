/*
 * Draws the screen for a challenge that has not started yet by collecting the view model's
 * challenge, teams, members and membership flows, plus its refresh and loading flags, as Compose
 * state. Each result is unwrapped with data(), and empty lists replace missing teams or members,
 * so the layout draws before loading finishes. BaseScreen supplies the top bar with chat and
 * more-options actions. A pull-to-refresh box wraps a LazyColumn of title, optional banner, help
 * text, details, scoring rules, invite button, optional teams and members, and every click goes to
 * a view model method.
 */
package com.brivabex.gymrats.app.domain.challenge.upcoming

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.challenge.common.ui.ChallengeDetails
import com.brivabex.gymrats.app.domain.challenge.common.ui.ChallengeMoreOptions
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.HyperlinkText
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.AvatarItem
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.extension.numDays
import com.brivabex.gymrats.app.ui.component.LargeTitle
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import com.brivabex.gymrats.app.ui.theme.AppColor
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * The opt-in is required because pullRefresh, rememberPullRefreshState and PullRefreshIndicator
 * are experimental Material APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UpcomingChallengeScreen(
    openDrawer: (() -> Unit)? = null,
    scrollableState: ScrollState = rememberScrollState(),
    viewModel: UpcomingChallengeViewModel = hiltViewModel()
) {
    // Each collectAsState call subscribes to its flow, so any new emission recomposes this screen
    // with the latest value.
    val challengeResult by viewModel.challenge.collectAsState()
    val teamsResult by viewModel.teams.collectAsState()
    val membersResult by viewModel.members.collectAsState()
    val membershipResult by viewModel.membership.collectAsState()
    // The unit is read once and remembered, so a later change to the setting shows only after the
    // screen leaves and re-enters composition.
    val unit = remember { viewModel.distanceUnit() }
    val refreshing by viewModel.refreshing.collectAsState()
    val loading by viewModel.loading.collectAsState()
    // data() can give null, so every use of challenge below goes through safe calls and shows
    // empty fields until it loads.
    val challenge = challengeResult.data()
    val teams = teamsResult.data() ?: emptyList()
    val members = membersResult.data() ?: emptyList()
    val membership = membershipResult.data()
    // The refreshing flag controls whether the indicator spins, and a pull gesture calls
    // viewModel.refresh.
    val state = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = viewModel::refresh
    )
    // The banner URL comes from the same challenge result, so it is null until the challenge loads
    // or when it has no picture.
    val banner = challengeResult.data()?.profile_picture_url
    val context = LocalContext.current
    val chat = painterResource(id = R.drawable.ic_chat)
    // The drawer button is built only when openDrawer is given; otherwise navigationIcon is null.
    // The more-options menu treats the user as owner only when membership?.owner is exactly true,
    // so a null membership counts as not owner.
    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        navigationIcon = openDrawer?.let { { DrawerMenuIconButton(it) } },
        loading = loading,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = viewModel.navigator::pop,
        snackbarHostState = viewModel.navigator.snackbarHostState,
        actions = {
            IconButton(
                onClick = viewModel::gotoChat
            ) {
                Icon(painter = chat, contentDescription = "Chat")
            }
            ChallengeMoreOptions(
                challenge = challenge,
                owner = membership?.owner == true,
                edit = viewModel::editChallenge,
                invite = viewModel::inviteToChallenge,
                leave = viewModel::leaveChallenge
            )
        }
    ) {
        // The Box hosts both the list and the indicator, so the pull gesture on the list moves the
        // indicator drawn over it.
        Box(Modifier.pullRefresh(state)) {
            LazyColumn(Modifier.fillMaxSize()) {
                // String keys such as "title" keep item identity stable across recompositions;
                // they must not clash with the keys that teams and members produce.
                item("title") {
                    LargeTitle(challenge?.name)
                    Spacer(Modifier.height(8.dp))
                }
                // The banner item is added only when a URL exists, so the list has no empty card
                // slot.
                if (banner != null) item("banner") {
                    Card(shape = RoundedCornerShape(10.dp)) {
                        ShimmerImage(
                            imageUrl = banner,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp),
                            contentDescription = "Banner"
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                }
                item("help-text") {
                    HelpText()
                }
                item("challenge-details") {
                    // numDays is null while the challenge is null, and unit is passed so distance
                    // scoring can show its unit.
                    ChallengeDetails(
                        date = challenge?.start_date?.toLocalDate(),
                        description = challenge?.description,
                        numDays = challenge?.let { it.numDays() },
                        code = challenge?.code,
                        scoreBy = challenge?.score_by,
                        distanceUnit = unit
                    )
                    Spacer(Modifier.height(10.dp))
                    Card(
                        onClick = viewModel::gotoScoringRules,
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        ScoringRulesCardContent()
                    }
                    Spacer(Modifier.height(10.dp))
                    // This button calls inviteToChallenge with the current Android context, unlike
                    // the menu action, which receives the method reference.
                    Button(
                        modifier = ButtonStyle.primaryModifier,
                        shape = ButtonStyle.primaryShape,
                        onClick = { viewModel.inviteToChallenge(context) }
                    ) {
                        ScoringRulesButtonContent()
                    }
                    Spacer(Modifier.height(10.dp))
                }
                // The whole team section is left out unless teams_enabled is true, so a missing
                // challenge also hides it.
                if (challenge?.teams_enabled == true) {
                    item("teams-header") {
                        TeamsHeader()
                    }
                    // Keys come from each team's key(), so duplicate keys would break the
                    // LazyColumn.
                    items(
                        count = teams.size,
                        key = { i -> teams[i].key() }
                    ) { i ->
                        AvatarItem(entity = teams[i], onClick = { viewModel.gotoTeam(teams[i].id.toString()) })
                    }
                    item("add-team") {
                        Spacer(Modifier.height(16.dp))
                        // The same string is used as both the full text and the link text, so the
                        // whole line is clickable. The click ignores the "new-team" tag and simply
                        // calls newTeam.
                        val newTeam = stringResource(R.string.newTeam)
                        HyperlinkText(
                            fullText = newTeam,
                            linkText = listOf(newTeam),
                            links = listOf("new-team"),
                            onClick = { viewModel.newTeam() }
                        )
                        Spacer(Modifier.height(16.dp))
                    }
                }
                // The members section is always shown, even when the list is still empty.
                item("rats-header") {
                    RatsHeader()
                }
                // Member rows get no click handler, unlike team rows, which open the team by its
                // id.
                items(
                    count = members.size,
                    key = { i -> members[i].key() }
                ) { i ->
                    AvatarItem(entity = members[i])
                }
            }
            // The indicator comes after the list in the Box, so it draws on top, centred at the
            // top in the brand colour.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = state,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = AppColor.brand
            )
        }
    }
}
