/*
 * Builds the profile page for one account from ProfileViewModel state: avatar, name, a formatted
 * activity count and a workout calendar. Each view-model flow is collected as Compose state, so
 * the screen recomposes whenever one of them emits. Which top-bar action appears depends on the
 * owner flag and on whether the shown account is the current user. Back, settings, member removal
 * and workout taps are all delegated to the view model.
 */
package com.brivabex.gymrats.app.domain.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.domain.profile.ui.ProfileMoreOptions
import com.brivabex.gymrats.app.domain.profile.ui.WorkoutCalendar
import com.brivabex.gymrats.app.helper.PrettyNumberFormatter

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(openDrawer: (() -> Unit)? = null, viewModel: ProfileViewModel = hiltViewModel()) {
    val accountState by viewModel.account.collectAsState()
    val workouts by viewModel.workouts.collectAsState()
    val totalActivityCount by viewModel.totalActivityCount.collectAsState()
    // The challenge flow itself is nullable, so this safe-call chain yields null when there is no
    // challenge or no loaded data, and the calendar then receives null.
    val challenge = viewModel.challenge?.collectAsState()?.value?.data()
    // Starting from false keeps the remove-member menu hidden until the owner flow emits true.
    val isOwner = viewModel.owner.collectAsState(false).value
    val icon = painterResource(R.drawable.ic_gear)
    // Account data may be absent while loading, so name text falls back to an empty string below.
    val account = accountState.data()

    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        navigationIcon = openDrawer?.let {{ DrawerMenuIconButton(it) }},
        onBack = viewModel.navigator::pop,
        actions = {
            // Challenge owners may remove other members
            if (isOwner && !viewModel.isCurrentAccount() && viewModel.accountIsNotMe()) {
                ProfileMoreOptions(account?.full_name ?: "", viewModel::removeMember)
            } else if (viewModel.isCurrentAccount()) {
                IconButton(onClick = viewModel::gotoSettings) {
                    Icon(icon, "More")
                }
            } else null
        },
    ) {
        // Vertical scrolling keeps the calendar reachable when the column is taller than the
        // screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {

            Avatar(avatar = account, size = 72.dp)
            Spacer(Modifier.height(12.dp))
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(account?.full_name ?: "")
                // The localized label is lowercased to sit after the number, so "Activities"
                // becomes "activities".
                Text("${PrettyNumberFormatter.prettyFormat(totalActivityCount)} ${stringResource(R.string.activities).lowercase()}")
            }

            WorkoutCalendar(challenge, workouts, viewModel::gotoWorkout)
        }
    }
}
