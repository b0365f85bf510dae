/*
 * Shows a challenge's pending membership requests and lets the user open one.
 * ManagePendingMembersScreen reads the view model's refreshing flag and requests state and places
 * the content inside BaseScreen, which provides pull-to-refresh and back navigation. It then shows
 * a loading view, the request list or a failure view. MembershipRequests shows either a scrollable
 * column of rows or an empty-state message. Each row passes its tapped MemberPreview back to the
 * view model's onRequestTapped.
 */
package com.brivabex.gymrats.app.domain.challenge.member_management.pending

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.MemberPreview
import com.brivabex.gymrats.app.domain.account_notifications.Failure
import com.brivabex.gymrats.app.domain.account_notifications.Loading
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun ManagePendingMembersScreen(
    model: ManagePendingMembersViewModel = hiltViewModel()
) {

    // collectAsState subscribes to both flows, so a change in either one recomposes the screen.
    // The two current values are unpacked from a Pair.
    val (refreshing, requests) = with(model) { refreshing.collectAsState().value to requests.collectAsState().value }

    BaseScreen(
        title = stringResource(R.string.membership_requests),
        snackbarHostState = model.navigator.snackbarHostState,
        topBarStyle = TopBarStyle.MEDIUM,
        refreshing = refreshing,
        onRefresh = model::refresh,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.fillMaxSize()
        ) {
            // The Loading view is skipped while refreshing is true, so a pull-to-refresh does not
            // replace the content with the full loading view. If data() is null, error() is
            // checked next. If both are null, the box stays empty.
            if (requests.loading() && !refreshing) Loading()
            else requests.data()?.let { list ->
                MembershipRequests(
                    list = list,
                    onClick = model::onRequestTapped
                )
            } ?: requests.error()?.let { Failure(it) }
        }
    }
}

@Composable
fun MembershipRequests(
    list: List<MemberPreview>,
    onClick: (MemberPreview) -> Unit
) {

    Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize()) {
        // An empty list shows a centred message instead of a column, so zero requests never leave
        // a blank screen.
        if (list.isNotEmpty()) Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxSize()
        ) {
            list.forEach { request -> NewMemberRequestItem(request, onClick) }
        } else DetailText(
            text = stringResource(R.string.no_membership_requests),
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Tapping the whole row and tapping the View button both call onClick with the same MemberPreview,
 * so both taps follow the same path.
 */
@Composable
fun NewMemberRequestItem(
    memberPreview: MemberPreview,
    onClick: (MemberPreview) -> Unit
) = Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(10.dp),
    modifier = Modifier
        .clickable { onClick(memberPreview) }
        .padding(horizontal = 20.dp, vertical = 10.dp)
        .fillMaxWidth()
) {

    Avatar(avatar = memberPreview, size = 40.dp)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null full_name is shown as an empty headline instead of failing.
        HeadlineText(memberPreview.full_name.orEmpty())
        DetailText(
            text = "${stringResource(R.string.rat_since)} ${memberPreview.ratSince()}"
        )
    }
    // The weighted spacer takes up the leftover width, which pushes the button to the row's
    // trailing edge.
    Spacer(Modifier.weight(1f))
    Button(
        onClick = { onClick(memberPreview) },
        colors = ButtonStyle.secondaryColors(),
    ) { Text(stringResource(R.string.view)) }
}
