/*
 * Lists the ended challenges from CompletedChallengesViewModel.challenges. Each row shows an
 * avatar, the name and a time description, and a tap goes to viewModel.goto. An empty list,
 * including the time before the first emission, shows a centered no-challenges message.
 */
package com.brivabex.gymrats.app.domain.challenge.completed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import com.brivabex.gymrats.app.extension.timeDesc
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText

/**
 * The challenges that have ended, in the order the server lists them; a tap opens one.
 */
@Composable
fun CompletedChallengesScreen(
    openDrawer: (() -> Unit)? = null,
    viewModel: CompletedChallengesViewModel = hiltViewModel()
) {
    // The list starts as emptyList, so the empty message shows until the view model's flow first
    // emits.
    val challenges by viewModel.challenges.collectAsState(initial = emptyList())

    // The menu button appears only when openDrawer is given; the back action and the snackbar come
    // from the view model's navigator.
    BaseScreen(
        title = stringResource(R.string.completedChallenges),
        navigationIcon = openDrawer?.let { { DrawerMenuIconButton(it) } },
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = viewModel.navigator::pop,
        snackbarHostState = viewModel.navigator.snackbarHostState,
    ) {
        if (challenges.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                DetailText(stringResource(R.string.noChallenges))
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows are keyed by challenge id so they keep their state when the list changes
                // order; duplicate ids would make LazyColumn throw.
                items(challenges, key = { it.id }) { challenge ->
                    CompletedChallengeItem(challenge) { viewModel.goto(challenge) }
                }
            }
        }
    }
}

/**
 * padding comes after clickable, so the ripple and touch area cover the padded space too.
 */
@Composable
fun CompletedChallengeItem(
    challenge: Challenge,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // timeDesc takes a string-resource lookup; remembering it per context avoids a new lambda on
    // each recomposition.
    val translate: (Int) -> String = remember(context) { { context.getString(it) } }
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(avatar = challenge, size = 40.dp)
        Column {
            // The name sits over the time description, beside the 40 dp avatar.
            HeadlineText(challenge.name)
            DetailText(challenge.timeDesc(translate))
        }
    }
}
