/*
 * Shows a scrollable page where the user picks the type of group to create. Each of its two cards
 * sends the user to the challenge-editing route with that type set. Navigation, the back action
 * and the snackbar state all come from the navigator owned by the injected view model, so the
 * screen holds no state of its own beyond scroll position.
 */
package com.brivabex.gymrats.app.domain.group_creation.create_group

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.DetailText

/**
 * When onMenuClick is null the top bar gets no navigation icon, and back presses still go through
 * the navigator.
 */
@Composable
fun CreateGroupScreen(
    onMenuClick: (() -> Unit)? = null,
    model: CreateGroupViewModel = hiltViewModel(),
) {
    // Marks the screen for tracking under the CREATE_GROUP id.
    TrackedScreen(Track.Screen.CREATE_GROUP)

    // The snackbar host passed to BaseScreen is the navigator's, so messages shown through the
    // navigator appear on this screen.
    val navigator = model.navigator

    // Wrapping the callback in a lambda inside let keeps navigationIcon null when no callback is
    // given, rather than an empty slot.
    BaseScreen(
        title = stringResource(R.string.createGroup),
        snackbarHostState = navigator.snackbarHostState,
        navigationIcon =
            onMenuClick?.let {
                { DrawerMenuIconButton(onClick = onMenuClick) }
            },
        onBack = navigator::pop,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(stringResource(R.string.choose_group_type))

                // Both cards pass null and false as the route's first two arguments and differ
                // only in the group type.
                Card(
                    onClick = {
                        model.navigator.navigateTo(
                            Route.ModifyChallenge(null, false, Challenge.GroupType.CHALLENGE)
                        )
                    },
                    content = {
                        Text(
                            stringResource(Challenge.GroupType.CHALLENGE.translationKey),
                            modifier = Modifier.padding(horizontal = 15.dp, vertical = 20.dp),
                            style = MaterialTheme.typography.titleLarge,
                        )
                    },
                )

                // This card opens the same route as the one above with CLUB as the type.
                Card(
                    onClick = {
                        model.navigator.navigateTo(
                            Route.ModifyChallenge(null, false, Challenge.GroupType.CLUB)
                        )
                    },
                    content = {
                        Text(
                            stringResource(Challenge.GroupType.CLUB.translationKey),
                            modifier = Modifier.padding(horizontal = 15.dp, vertical = 20.dp),
                            style = MaterialTheme.typography.titleLarge,
                        )
                    },
                )

                // Trailing helper text sits below the cards in the same spaced, scrollable column.
                DetailText(stringResource(R.string.groupTypeRec))
            }
        },
    )
}
