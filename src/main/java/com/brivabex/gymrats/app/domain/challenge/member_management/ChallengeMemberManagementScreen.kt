/*
 * Builds the member-management screen for a challenge as one scrolling list: fixed action rows at
 * the top, then a section that depends on the state of the members result. The screen reads two
 * view-model flows, members and pendingRequests, as Compose state, and passes every tap back to
 * the view model through navigate, addGroupMods or selectMember. More members are fetched through
 * OnEndReached on the list state, which the LazyColumn also uses. The row composables below share
 * the same padding, spacing and 36dp leading slot, so icons and avatars line up.
 */
package com.brivabex.gymrats.app.domain.challenge.member_management

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.MemberPreview
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.extension.OnEndReached
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.service.FeatureFlag
import com.brivabex.gymrats.app.ui.component.DetailText

@Composable
fun ChallengeMemberManagementScreen(
    viewModel: ChallengeMemberManagementViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen whenever either flow emits; members drives the lower
    // section and pendingRequests only the count row.
    val members by viewModel.members.collectAsState()
    val pendingRequests by viewModel.pendingRequests.collectAsState()
    // This state object is handed to both OnEndReached and the LazyColumn, so scrolling that list
    // is what triggers fetchMembers.
    val membersListState= rememberLazyListState()
    membersListState.OnEndReached {
        viewModel.fetchMembers()
    }
    BaseScreen(
        snackbarHostState = viewModel.navigator.snackbarHostState,
        title = stringResource(R.string.member_management),
        horizontalPadding = 0.dp,
        onBack = viewModel.navigator::pop,
    ) {
        LazyColumn(state = membersListState, modifier = Modifier.fillMaxSize()) {
            // Fixed string keys give the static rows a stable identity while the member items
            // below them change.
            item("pending-requests") {
                PendingRequest(pendingRequests) {
                    viewModel.navigate(ChallengeRoute.JoinRequests)
                }
            }
            item("blocked-accounts") {
                ManageBannedMembers{ viewModel.navigate(ChallengeRoute.BlockedAccounts) }
            }
            // Only offered to accounts without pro
            if(FeatureFlag.groupModsEnabled() && viewModel.authRepo.currentAccountCache?.pro==false){
                item("add-group-mods") {
                    AddGroupMods { viewModel.addGroupMods() }
                }
            }
            // Binding to result lets each branch use its smart-cast type; Loading and Failure each
            // add a single keyed placeholder item instead of members.
            when (val result = members) {
                is ResultState.Loading -> {
                    item("loading") {
                        LoadingMembersItem()
                    }
                }

                is ResultState.Failure -> {
                    item("failure") {
                        FailureMembersItem(result)
                    }
                }

                is ResultState.Success -> {
                    // One row per account, and the tapped account is passed to selectMember.
                    items(result.data) { account ->
                        MemberItem(account) { viewModel.selectMember(it) }
                    }
                }
            }
        }
    }
}

@Composable
fun PendingRequest(
    pendingRequests: ResultState<List<MemberPreview>>,
    onClick: () -> Unit,
) {
    // When data() gives null, the count falls back to 0, so the row shows the no-requests text in
    // the onSurface color.
    val len = pendingRequests.data()?.size ?: 0
    val color = if(len > 0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
    // For example, 3 requests produce the number, a space, then the member_requests string; 0 and
    // 1 use their own strings.
    val text = when(len) {
        0 -> stringResource(R.string.no_member_requests)
        1 -> stringResource(R.string.one_member_request)
        else -> "$len ${stringResource(R.string.member_requests)}"
    }
    Column {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 36dp box matches the Avatar size in MemberItem, so text in the action rows lines
            // up with member names; the icon itself is centered despite TopStart.
            Box(Modifier.size(36.dp), Alignment.TopStart) {
                Icon(
                    painterResource(R.drawable.ic_user_round_cog),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    tint = color,
                )
            }
            // Icon and text share one color, so the row turns primary only when at least one
            // request exists.
            Text(text = text, color = color)
        }
    }
}

@Composable
fun ManageBannedMembers(
    onClick: () -> Unit,
) {
    Column {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Box(Modifier.size(36.dp), Alignment.TopStart) {
                // No tint is given here, so this icon keeps the default tint, unlike the
                // pending-request row.
                Icon(
                    painterResource(R.drawable.ic_blocked_user),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            Text(stringResource(R.string.view_banned_members))
        }
    }
}

@Composable
fun AddGroupMods(onClick: () -> Unit) {
    Column {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Box(Modifier.size(36.dp), Alignment.TopStart) {
                Icon(
                    painterResource(R.drawable.ic_hard_hat),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            Text(stringResource(R.string.addGroupMods))
        }
    }
}


@Composable
fun MemberItem(
    account: Account,
    onClick: (Account) -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable {
                onClick(account)
            }
            .padding(horizontal = 20.dp, vertical = 5.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(avatar = account, size = 36.dp)
        Column {
            Text(text = account.full_name)
            // Only ADMIN and MOD get a role label; members with any other role show just their
            // name.
            if (account.role == Challenge.MemberRole.ADMIN || account.role==Challenge.MemberRole.MOD) {
                // Lowercases the role text, then capitalizes its first letter; if the enum prints
                // its constant name, MOD becomes Mod.
                DetailText(account.role.toString().lowercase().replaceFirstChar { it.uppercase() })
            }
        }
    }
}
