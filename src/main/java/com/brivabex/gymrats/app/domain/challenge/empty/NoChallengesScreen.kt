/*
 * Shows an empty-state screen inside the shared BaseScreen scaffold: a fixed image, a centred
 * message and two equal-width buttons. The buttons call the view model's gotoCreateGroup and
 * gotoJoinGroup. The screen's snackbar host comes from the view model's navigator, so messages the
 * navigator posts appear here.
 */
package com.brivabex.gymrats.app.domain.challenge.empty

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * Stored as a value of type RowScope lambda so it can be passed straight in as a Button's content
 * slot, which expects that receiver type.
 */
internal val createChallengeLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.createChallenge),
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * Same shape as createChallengeLabel, so both buttons show text with identical size and alignment.
 */
internal val joinChallengeLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.joinChallenge),
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * The view model defaults to hiltViewModel(), which resolves it from the current
 * ViewModelStoreOwner, so callers normally pass only openDrawer.
 */
@Composable
fun NoChallengesScreen(
    openDrawer: () -> Unit,
    scrollState: ScrollState = rememberScrollState(),
    viewModel: NoChallengesViewModel = hiltViewModel()
) {
    val image = painterResource(id = R.drawable.yoga_rat)

    // The empty title leaves the top bar with just the drawer button, and PINNED keeps that bar
    // fixed in place.
    BaseScreen(
        title = "",
        navigationIcon = { DrawerMenuIconButton(openDrawer) },
        scrollBehavior = ScrollBehavior.PINNED,
        snackbarHostState = viewModel.navigator.snackbarHostState,
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fixed at 200dp whatever the intrinsic size of the drawable.
                Image(
                    painter = image, modifier = Modifier.size(200.dp), contentDescription = "Yoga rat"
                )

                Text(
                    text = stringResource(R.string.noParticipation),
                    modifier = Modifier.padding(30.dp),
                    textAlign = TextAlign.Center
                )

                // Both buttons share the row's width through weight(1f). On a 400dp screen, the
                // 8dp padding on each side leaves 384dp, the spacer takes 20dp, and each button
                // gets 182dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // heightIn sets a 60dp minimum rather than a fixed height, so a label that
                    // wraps to two lines can make the button taller.
                    Button(
                        onClick = viewModel::gotoCreateGroup,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 60.dp)
                            .weight(1f),
                        shape = ButtonStyle.primaryShape,
                        colors = ButtonStyle.secondaryColors(),
                        content = createChallengeLabel
                    )

                    // Fixed gap that weight does not share, so it is subtracted before the buttons
                    // split the width.
                    Spacer(modifier = Modifier.width(20.dp))

                    // Uses the same shape, colours and minimum height as the create button, so the
                    // two render as a matched pair.
                    Button(
                        onClick = viewModel::gotoJoinGroup,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 60.dp)

                            .weight(1f),
                        shape = ButtonStyle.primaryShape,
                        colors = ButtonStyle.secondaryColors(),
                        content = joinChallengeLabel
                    )
                }
            }
        }
    )
}
