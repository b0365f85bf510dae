/*
 * Renders the challenge settings menu. ChallengeSettingsScreen collects the view model's challenge
 * state and lays out a column of ChallengeSettingsItem rows, and each row forwards its click to a
 * view model method. Some rows depend on the loaded challenge or on a feature flag, so the list
 * can change once the challenge response arrives. ChallengeSettingsItem is the shared row layout:
 * a fixed-size icon slot beside a headline and an optional detail line. The back action and
 * snackbar host both come from the view model's navigator.
 */
package com.brivabex.gymrats.app.domain.challenge.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.service.FeatureFlag
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText

@Composable
fun ChallengeSettingsScreen(model: ChallengeSettingsViewModel = hiltViewModel<ChallengeSettingsViewModel>()) {
    // collectAsState recomposes the screen on every emission of the challenge flow; while data()
    // is null, every challenge-dependent element below is left out.
    val challengeResponse by model.challenge.collectAsState()
    // Horizontal padding is zero so each row's clickable area spans the full width; the rows add
    // their own 20dp inset instead.
    BaseScreen(
        title = stringResource(id = R.string.group_settings),
        snackbarHostState = model.navigator.snackbarHostState,
        horizontalPadding = 0.dp,
        onBack = model.navigator::pop
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner and its spacer appear only when a challenge is loaded and its pro flag is
            // true; otherwise nothing is emitted here.
            challengeResponse.data()?.let { challenge ->
                if (challenge.pro) {
                    // Pro challenge banner at the top
                    DetailText(
                        text = stringResource(R.string.pro_challenge),
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp)
                    )
                    // Keeps a 12dp gap between the pro banner and the first settings row.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }

            // The basic details and advanced settings rows do not depend on the challenge state,
            // so they show even before data has loaded.
            ChallengeSettingsItem(
                image = {
                    Image(
                        modifier = Modifier.size(48.dp),
                        imageVector = Icons.Default.Settings,
                        contentDescription = null
                    )
                },
                top = stringResource(R.string.basic_details),
                bottom = stringResource(R.string.edit_details),
                onClick = { model.editBasicDetails() }
            )
            ChallengeSettingsItem(
                image = {
                    Image(
                        modifier = Modifier.size(48.dp),
                        imageVector = Icons.Default.Settings,
                        contentDescription = null
                    )
                },
                top = stringResource(R.string.advanced_settings),
                bottom = stringResource(R.string.configure_settings),
                onClick = { model.editAdvancedDetails() }
            )
            // The hustle point row is shown only for challenges scored by points; any other
            // ScoreBy value, or a challenge that has not loaded yet, skips it.
            challengeResponse.data()?.let { challenge ->
                if (challenge.score_by == Challenge.ScoreBy.POINTS) {
                    ChallengeSettingsItem(
                        image = {
                            Image(
                                modifier = Modifier.size(48.dp),
                                imageVector = Icons.Default.Settings,
                                contentDescription = null
                            )
                        },
                        top = stringResource(R.string.hustlePointSettings),
                        bottom = stringResource(R.string.hustlePointSettingsDescription),
                        onClick = { model.hustlePoints() }
                    )
                }
            }
            ChallengeSettingsItem(
                image = {
                    Image(
                        modifier = Modifier.size(48.dp),
                        imageVector = Icons.Default.Settings,
                        contentDescription = null
                    )
                },
                top = stringResource(R.string.members),
                bottom = stringResource(R.string.manage_members),
                onClick = { model.memberManagement() }
            )

            // The flag is read during composition; when it returns false, the scoring limits row
            // is simply omitted and the rows below move up.
            if (FeatureFlag.scoringLimitsEnabled()) {
                ChallengeSettingsItem(
                    image = {
                        Image(
                            modifier = Modifier.size(48.dp),
                            imageVector = Icons.Default.Settings,
                            contentDescription = null
                        )
                    },
                    top = stringResource(R.string.scoringLimits),
                    bottom = stringResource(R.string.setFairScoringLimits),
                    onClick = { model.scoringLimits() }
                )
            }

            // The notifications row is always last and is the only row that uses the
            // NotificationsOff icon instead of Settings.
            ChallengeSettingsItem(
                image = {
                    Image(
                        modifier = Modifier.size(48.dp),
                        imageVector = Icons.Default.NotificationsOff,
                        contentDescription = null
                    )
                },
                top = stringResource(R.string.notifications),
                bottom = stringResource(R.string.configureNotificationsShort),
                onClick = { model.pushNotifications() }
            )
        }
    }
}

@Composable
fun ChallengeSettingsItem(
    image: @Composable () -> Unit,
    top: String,
    bottom: String?,
    color: Color? = null,
    onClick: () -> Unit
) {
    // clickable comes before padding in the chain, so the padded area is part of the touch target.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 48dp box gives every icon the same slot, so headlines line up across rows
        // whatever size the image has.
        Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            image()
        }
        Column {
            // A null color becomes Color.Unspecified, so callers that omit color pass no explicit
            // tint.
            HeadlineText(text = top, color = color ?: Color.Unspecified)
            // When bottom is null, no detail line is emitted and the row shows only its headline.
            bottom?.let { DetailText(text = it) }
        }
    }
}
