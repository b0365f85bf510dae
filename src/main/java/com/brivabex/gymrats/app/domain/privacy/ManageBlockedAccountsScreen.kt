/*
 * Lists the accounts the user has blocked and lets them unblock one after confirming in a dialog.
 * ManageBlockedAccountsScreen collects the view model's blocked-accounts, refreshing and loading
 * flows and passes the last two to BaseScreen. BlockedAccountItem reports a tapped member upward,
 * and the screen keeps that member in remembered state until the dialog either confirms, which
 * calls the view model's unBlock, or is dismissed.
 */
package com.brivabex.gymrats.app.domain.privacy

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
fun ManageBlockedAccountsScreen(model: ManageBlockedAccountsViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen on each emission; data() can be null, so the body tests
    // loading() first and null second, and draws nothing in that area when neither branch applies.
    val blockedAccountsState by model.blockedAccounts.collectAsState()
    val blockedAccounts = blockedAccountsState.data()
    val refreshing by model.refreshing.collectAsState()
    val loading by model.loading.collectAsState()

    // Account waiting for the user to confirm the unblock
    var accountUnBlock by remember { mutableStateOf<MemberPreview?>(null) }

    BaseScreen(
        title = stringResource(R.string.blocked_accounts),
        snackbarHostState = model.navigator.snackbarHostState,
        horizontalPadding = 0.dp,
        refreshing = refreshing,
        loading = loading,
        onRefresh = model::refresh,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop
    ) {
        // Loading is checked before the data, so the spinner replaces the list while loading() is
        // true, even if data() holds a value.
        if (blockedAccountsState.loading()) {
            Loading()
        } else if (blockedAccounts != null) {
            // The Box is needed so the empty-list message can use align(Alignment.Center) within
            // the full screen area.
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier.fillMaxSize()) {
                if (blockedAccounts.isEmpty()) {
                    DetailText(
                        text = stringResource(R.string.no_blocked_accounts),
                        modifier = Modifier.align(Alignment.Center)
                    )
                } else {
                    // The list is a scrolling Column filled with forEach, so every blocked
                    // account's row is composed at once.
                    Column(modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxSize()) {
                        // Each row only stores its member as pending; nothing is unblocked until
                        // the dialog is confirmed.
                        blockedAccounts.forEach { member ->
                            BlockedAccountItem(memberPreview = member) { accountUnBlock = it }
                        }
                    }
                }
            }
        }

        // The dialog appears whenever a member is pending. Confirm passes that member to unBlock
        // and then clears it, which closes the dialog. Cancel or dismissing outside only clears
        // it.
        if (accountUnBlock != null) {
            AlertDialog(
                onDismissRequest = { accountUnBlock = null },
                confirmButton = {
                    Button(
                        onClick = {
                            model.unBlock(accountUnBlock!!)
                            accountUnBlock = null
                        }
                    ) {
                        Text(text = stringResource(R.string.unblock))
                    }
                },
                dismissButton = {
                    Button(
                        onClick = { accountUnBlock = null },
                        colors = ButtonStyle.secondaryColors()
                    ) {
                        Text(text = stringResource(R.string.cancel))
                    }
                },
                title = { Text(text = stringResource(R.string.unblock)) }
            )
        }
    }
}

/**
 * The whole row and its button both call unBlock with the same member, so tapping either gives the
 * caller the same result.
 */
@Composable
fun BlockedAccountItem(memberPreview: MemberPreview, unBlock: (MemberPreview) -> Unit) {
    Row(
        modifier = Modifier
            .clickable { unBlock(memberPreview) }
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(avatar = memberPreview, size = 40.dp)
        // A member with a null full_name shows an empty headline instead of failing.
        HeadlineText(text = memberPreview.full_name ?: "")
        // The weighted spacer takes up the leftover width, which pushes the unblock button to the
        // row's trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        Button(
            onClick = {
                unBlock(memberPreview)
            },
            colors = ButtonStyle.secondaryColors()
        ) {
            Text(text = stringResource(R.string.unblock))
        }
    }
}
