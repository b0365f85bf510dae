/*
 * Shows a challenge's banned members and lets the user unban one after a confirmation dialog. It
 * reads the banned-member list, refreshing and loading flows from the view model as Compose state.
 * Tapping a row or its button stores that member in local state, which opens the dialog.
 * Confirming passes the member to model.unban and clears the state, while dismissing only clears
 * it.
 */
package com.brivabex.gymrats.app.domain.challenge.settings.banned_members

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
import androidx.compose.material3.AlertDialog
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
import com.brivabex.gymrats.app.api.model.MemberPreview
import com.brivabex.gymrats.app.domain.account_notifications.Loading
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun ManageBannedChallengeMembersScreen(
    model: ManageBannedChallengeMembersViewModel = hiltViewModel()
) {
    val bannedMembersState by model.bannedMembers.collectAsState()
    // data() can be null, so the list below is drawn only when data is present.
    val bannedMembers = bannedMembersState.data()
    val refreshing by model.refreshing.collectAsState()
    val loading by model.loading.collectAsState()

    // Member waiting for unban confirmation; a non-null value shows the dialog, and plain remember
    // drops it on configuration changes.
    var accountUnBan by remember { mutableStateOf<MemberPreview?>(null) }

    // Zero horizontal padding lets each row fill the width and apply its own 20dp padding.
    BaseScreen(
        title = stringResource(R.string.banned_members),
        snackbarHostState = model.navigator.snackbarHostState,
        horizontalPadding = 0.dp,
        loading = loading,
        refreshing = refreshing,
        onRefresh = model::refresh,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop
    ) {
        // While the list is loading a spinner replaces it; if it is not loading and data is still
        // null, no list content is drawn.
        if (bannedMembersState.loading()) {
            Loading()
        } else if (bannedMembers != null) {
            Box(Modifier.fillMaxSize()) {
                // An empty list shows a centred message instead of an empty column.
                if (bannedMembers.isEmpty()) {
                    DetailText(
                        stringResource(R.string.no_banned_members),
                        Modifier.align(Alignment.Center)
                    )
                } else {
                    Column(
                        Modifier
                            .verticalScroll(rememberScrollState())
                            .fillMaxSize()
                    ) {
                        bannedMembers.forEach {
                            // The row's callback only records the member; nothing is unbanned
                            // until the dialog is confirmed.
                            AccountItem(it) {
                                accountUnBan = it
                            }
                        }
                    }
                }
            }
        }

        (accountUnBan)?.let {
            // The title slot is empty. OK unbans the held member and then clears it to close the
            // dialog, while Dismiss, back or an outside tap clear it without unbanning.
            AlertDialog(dismissButton = {
                Button(
                    onClick = {
                        accountUnBan = null
                    },
                    colors = ButtonStyle.secondaryColors()
                ) {
                    Text(stringResource(R.string.dismiss))
                }
            }, confirmButton = {
                Button(onClick = {
                    model.unban(accountUnBan!!)
                    accountUnBan = null
                }) {
                    Text(stringResource(R.string.ok))
                }
            }, onDismissRequest = {
                accountUnBan = null
            }, title = {
            })
        }

    }
}

/**
 * Draws one member row; tapping the row or its Unban button both call unban with this member.
 */
@Composable
fun AccountItem(memberPreview: MemberPreview, unban: (MemberPreview) -> Unit) {
    Row(
        Modifier
            .clickable {
                unban(memberPreview)
            }
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Avatar(avatar = memberPreview, size = 40.dp)
        // A null full_name is shown as empty text.
        HeadlineText(memberPreview.full_name ?: "")
        // The weighted spacer takes the leftover width, pushing the button to the row's end.
        Spacer(Modifier.weight(1f))
        Button(
            colors = ButtonStyle.secondaryColors(),
            onClick = { unban(memberPreview) }) {
            Text(stringResource(R.string.unban))
        }
    }
}
