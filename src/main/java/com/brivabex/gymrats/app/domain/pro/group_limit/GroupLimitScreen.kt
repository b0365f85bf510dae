/*
 * Shows a free user that they have hit the group limit, lists their current and upcoming
 * challenges plus pending membership requests, each with a leave button, and offers an upgrade
 * button. Challenge data comes from two view model flows collected as Compose state. Tapping leave
 * stores that challenge in one of two remembered state holders, which opens a confirmation dialog.
 * Confirming calls the matching view model method with the challenge id and clears the holder.
 * ChallengeItem draws one row, and describe builds its date line.
 */
package com.brivabex.gymrats.app.domain.pro.group_limit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.challenge.common.ui.LeaveChallengeDialog
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.extension.isActive
import com.brivabex.gymrats.app.extension.isUpcoming
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import java.time.format.DateTimeFormatter

@Composable
fun GroupLimitScreen(
    onBack: (() -> Unit)? = null,
    viewModel: GroupLimitViewModel = hiltViewModel(),
) {
    val challenges by viewModel.challenges.collectAsState()
    val pendingChallengesResult by viewModel.pendingChallenges.collectAsState()
    // When data() yields null the list falls back to empty. The filter keeps only active or
    // upcoming challenges, so past ones are never listed.
    val activeChallenges = challenges.data()?.filter {it.isActive() || it.isUpcoming() } ?: emptyList()
    val pendingChallenges = pendingChallengesResult.data() ?: emptyList()
    // Two holders keep leaving a joined challenge apart from withdrawing a pending request,
    // because each confirms through a different view model call. A non-null value means its dialog
    // is showing.
    var leaveChallenge by remember { mutableStateOf<Challenge?>(null) }
    var leaveChallengeRequest by remember { mutableStateOf<Challenge?>(null) }

    TrackedScreen(Track.Screen.GROUP_LIMIT)

    BaseScreen(
        topBarStyle = TopBarStyle.MEDIUM,
        scrollBehavior = ScrollBehavior.PINNED,
        title = stringResource(R.string.group_limit_reached),
        snackbarHostState = viewModel.navigator.snackbarHostState,
        navigationIcon = onBack?.let {{
            DrawerMenuIconButton(it)
        }},
        onBack = viewModel.navigator::pop,
    ) { Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        modifier = Modifier.fillMaxSize()
    ) {
        Text(stringResource(R.string.max_limit_reached))
        Text(stringResource(R.string.free_accounts_limit))
        Text(stringResource(R.string.pro_account_benefit))

        Spacer(Modifier.height(8.dp))
        HeadlineText(stringResource(R.string.active_groups))
        activeChallenges.forEach { challenge ->
            ChallengeItem(challenge) {
                leaveChallenge = it
            }
        }
        pendingChallenges.forEach { challenge ->
            ChallengeItem(challenge, isPendingChallenge = true) {
                leaveChallengeRequest = it
            }
        }

        // Because the column fills the screen, this weighted spacer takes the leftover height and
        // pushes the Pro button to the bottom.
        Spacer(Modifier.weight(1f))
        Button(
            onClick = viewModel::getPro,
            modifier = ButtonStyle.primaryModifier,
            shape = ButtonStyle.primaryShape,
        ) {
            Text(stringResource(R.string.getPro))
        }
        Spacer(Modifier.height(2.dp))
    }}

    // Confirming passes the challenge id as a string to leaveChallenge, then sets the state to
    // null, so the dialog is not drawn on the next recomposition.
    leaveChallenge?.let {
        LeaveChallengeDialog(
            challenge = it,
            onCancel = { leaveChallenge = null },
            onLeave = {
                viewModel.leaveChallenge(leaveChallenge!!.id.toString())
                leaveChallenge = null
            }
        )
    }
    // This follows the same flow as above for pending requests, routed to leaveChallengeRequest
    // instead.
    leaveChallengeRequest?.let {
        LeaveChallengeDialog(
            challenge = it,
            onCancel = { leaveChallengeRequest = null },
            onLeave = {
                viewModel.leaveChallengeRequest(leaveChallengeRequest!!.id.toString())
                leaveChallengeRequest = null
            }
        )
    }
}


@Composable
fun ChallengeItem(
    challenge: Challenge,
    isPendingChallenge: Boolean = false,
    leave: (Challenge) -> Unit
) {
    // Pending rows show a fixed pending-membership label instead of a date.
    val challengeDetails = if (isPendingChallenge) {
        stringResource(R.string.pendingMembership)
    } else {
        describe(challenge)
    }
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(avatar = challenge)
        Spacer(Modifier.width(12.dp))
        // The weighted column takes the width left after the avatar and spacer, which keeps the
        // leave button at the end of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            HeadlineText(challenge.name)
            DetailText(challengeDetails)
        }
        Button(
            onClick = { leave(challenge) },
            colors = ButtonStyle.dangerousColors(),
        ) {
            Text(stringResource(R.string.leave))
        }
    }
}

@Composable
fun describe(challenge: Challenge): String {
    // The checks run in order: active gives the ends label with end_date, upcoming gives the
    // starts label with start_date, and anything else gives an empty string. The pattern prints
    // the full month name, day and four-digit year in the default locale.
    return if (challenge.isActive()) {
        "${stringResource(R.string.ends)} ${challenge.end_date.format(DateTimeFormatter.ofPattern("MMMM d, yyyy"))}"
    } else if (challenge.isUpcoming()) {
        "${stringResource(R.string.starts)} ${challenge.start_date.format(DateTimeFormatter.ofPattern("MMMM d, yyyy"))}"
    } else {
        ""
    }
}
