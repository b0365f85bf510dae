/*
 * Compose screen that lists the challenges in the view model's outgoing membership requests, each
 * with a button to withdraw the request. The screen collects two flows from the view model: the
 * request state, which carries both the list and its own loading flag, and a separate loading flag
 * for the whole screen. A withdraw click in an item only passes that challenge up to the screen,
 * which stores it in removeChallenge and opens a confirmation dialog. viewModel.remove is called
 * only when the user confirms, and then the stored challenge is cleared.
 */
package com.brivabex.gymrats.app.domain.challenge.membership_requests.outgoing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun OutgoingMembershipRequestsScreen(
    onDrawerClick: (() -> Unit)? = null,
    viewModel: OutgoingMembershipRequestsViewModel = hiltViewModel()
) {
    val memberRequestsState by viewModel.membershipRequests.collectAsState()
    // orEmpty turns a missing data value into an empty list, so the code below needs no null
    // checks.
    val memberRequests = memberRequestsState.data().orEmpty()
    // This screen-wide flag drives BaseScreen's indicator and is separate from the list state's
    // own loading().
    val loading by viewModel.loading.collectAsState()
    // Challenge whose pending request the user is about to withdraw
    var removeChallenge: Challenge? by remember { mutableStateOf(null) }

    BaseScreen(
        title = stringResource(R.string.membership_requests),
        snackbarHostState = viewModel.navigator.snackbarHostState,
        navigationIcon = onDrawerClick?.let {
            { DrawerMenuIconButton(it) }
        },
        loading = loading,
        scrollBehavior = ScrollBehavior.PINNED
    ) {
        // The empty message needs both conditions. A load in progress with zero items goes to the
        // else branch and shows the spinner instead of briefly claiming there are no requests.
        if (memberRequestsState.loading().not() && memberRequests.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize()) {
                DetailText(stringResource(R.string.no_membership_requests))
            }
        } else {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DetailText(text = stringResource(R.string.youAreWaiting))
                Spacer(Modifier.height(12.dp))
                // The header text above stays visible while the spinner takes the list's place.
                if (memberRequestsState.loading()) {
                    CircularProgressIndicator()
                } else {
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        memberRequests.forEach { challenge ->
                            ChallengeMemberRequestItem(
                                challenge = challenge,
                                remove = { removeChallenge = it }
                            )
                        }
                    }
                }
            }
        }
        // The dialog sits outside the if/else, so it stays composed whichever branch the list
        // content takes.
        if (removeChallenge != null) {
            AlertDialog(
                onDismissRequest = { removeChallenge = null },
                confirmButton = {
                    Button(
                        onClick = {
                            viewModel.remove(removeChallenge!!)
                            removeChallenge = null
                        }
                    ) {
                        Text(stringResource(R.string.delete_application))
                    }
                },
                dismissButton = {
                    Button(
                        onClick = { removeChallenge = null },
                        colors = ButtonStyle.secondaryColors()
                    ) {
                        Text(stringResource(R.string.cancel_answer))
                    }
                },
                title = { Text(stringResource(R.string.challenge_delete_request)) }
            )
        }
    }
}

@Composable
fun ChallengeMemberRequestItem(
    challenge: Challenge,
    remove: (Challenge) -> Unit,
) {
    val context = LocalContext.current
    // Keyed on context, this keeps one lambda across recompositions and rebuilds it only when the
    // context changes. It lets shortDescriber resolve string ids outside a composable scope.
    val getString: (Int) -> String = remember(context) {
        { id: Int ->
            context.getString(id)
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(avatar = challenge, size = 40.dp)
        // weight(1f) gives the text column only the width left after the avatar, the button and
        // the 10dp gaps, so a long name cannot squeeze the button.
        Column(modifier = Modifier.weight(1f)) {
            HeadlineText(challenge.name)
            DetailText(text = challenge.shortDescriber(getString = getString))
        }
        // The button only reports the click. Whether and how the request is removed is decided by
        // the caller's remove callback.
        Button(
            onClick = { remove(challenge) },
            colors = ButtonStyle.dangerousColors()
        ) {
            Text(stringResource(R.string.remove_from_request_to_join))
        }
    }
}
