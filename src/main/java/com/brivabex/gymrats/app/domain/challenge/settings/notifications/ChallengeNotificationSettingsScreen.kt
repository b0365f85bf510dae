/*
 * Renders a challenge's notification settings as a scrollable list of switches, backed by a
 * Hilt-provided view model. The screen collects the model's loading flag and five toggle flows as
 * Compose state, so it redraws when any of them changes. Each switch writes its new value straight
 * back into the model's flow. The screen calls nothing else on the model until the Save action
 * runs model.save().
 */
package com.brivabex.gymrats.app.domain.challenge.settings.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.challenge.settings.advanced.SwitchItem
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior

@Composable
fun ChallengeNotificationSettingsScreen(
    model: ChallengeNotificationSettingsViewModel = hiltViewModel()
) {
    // The loading flag is passed to BaseScreen and also negated as each switch's enabled flag, so
    // all switches are disabled while it is true.
    val loading by model.loading.collectAsState()

    // These values are only read for rendering. A switch shows its new position only after the
    // flow it writes to emits that value back through collectAsState.
    val comments by model.comments.collectAsState()
    val checkIns by model.checkIns.collectAsState()
    val reactions by model.reactions.collectAsState()
    val chat by model.chat.collectAsState()
    val periodicWinners by model.periodicWinners.collectAsState()

    BaseScreen(
        title = stringResource(R.string.challengeNotificationSettings),
        snackbarHostState = model.navigator.snackbarHostState,
        onBack = model.navigator::pop,
        scrollBehavior = ScrollBehavior.PINNED,
        loading = loading,
        actions = {
            ClickableText(
                text = buildAnnotatedString {
                    // The click offset that ClickableText passes is ignored, so a tap anywhere on
                    // the label calls save.
                    append(stringResource(R.string.save))
                },
                style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.primary),
                onClick = { model.save() },
            )
        }
    ) {
        // The scroll state from rememberScrollState keeps its position across recompositions. The
        // 20 dp spacing separates the intro text and each switch.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(stringResource(R.string.configureNotificationsLong))
            // For example, turning this switch off sets model.checkIns.value to false. The
            // collected checkIns then becomes false, and this item recomposes unchecked.
            SwitchItem(
                title = stringResource(R.string.checkIn),
                description = stringResource(R.string.whenSomeoneLogsAnActivity),
                checked = checkIns,
                enabled = !loading,
                onCheckedChange = { model.checkIns.value = it },
            )
            SwitchItem(
                title = stringResource(R.string.chatMessage),
                description = stringResource(R.string.whenSomeoneChats),
                checked = chat,
                enabled = !loading,
                onCheckedChange = { model.chat.value = it },
            )
            SwitchItem(
                title = stringResource(R.string.comment),
                description = stringResource(R.string.whenSomeoneComments),
                checked = comments,
                enabled = !loading,
                onCheckedChange = { model.comments.value = it },
            )
            SwitchItem(
                title = stringResource(R.string.reaction),
                description = stringResource(R.string.whenSomeoneReacts),
                checked = reactions,
                enabled = !loading,
                onCheckedChange = { model.reactions.value = it },
            )
            // Winner announcements only apply to clubs
            if (model.groupType() == Challenge.GroupType.CLUB) {
                // groupType() is checked on every recomposition. For any type other than CLUB this
                // switch is not shown, and periodicWinners keeps whatever value the model already
                // holds.
                SwitchItem(
                    title = stringResource(R.string.winner_updates),
                    description = stringResource(R.string.winner_announcements_description),
                    checked = periodicWinners,
                    enabled = !loading,
                    onCheckedChange = { model.periodicWinners.value = it },
                )
            }
        }
    }
}
