/*
 * Shows a Compose screen for inviting people to a challenge or club. It reads the challenge from
 * the view model's state flow and the invite URL from the "code" field of the view model's form
 * state. It offers copy, share and close actions. The loaded challenge picks the title and message
 * text, and the field is masked as a skeleton while loading. Copying writes to the system
 * clipboard, and below Android 13 it also shows a snackbar through the view model's navigator.
 */
package com.brivabex.gymrats.app.domain.challenge.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.challenge.common.InviteToChallenge
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.skeleton
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import kotlinx.coroutines.launch

@Composable
fun InviteToChallengeScreen(
    model: InviteToChallengeViewModel = hiltViewModel(),
) {
    val challengeState by model.challenge.collectAsState()
    // Null until the challenge loads; the share action and the group-type checks below all cope
    // with null.
    val challenge = challengeState.data()
    val context = LocalContext.current
    // Remembered so that recompositions keep using the same form state object instead of reading
    // it again.
    val formState = remember { model.formState }
    // first throws if no field is named "code", and the cast assumes that field is a
    // TextFieldState.
    val code = formState.fields.first { it.name == "code" } as TextFieldState
    val clipboard = remember { context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
    val coroutineScope = rememberCoroutineScope()
    // Keyed remember keeps one lambda instance, so IconButton gets a stable onClick until one of
    // these inputs changes.
    val onCopyToClipboard = remember(code, clipboard, coroutineScope, model) {
        {
            clipboard.setPrimaryClip(ClipData.newPlainText("Group invite URL", code.value))
            // Android 13+ shows its own confirmation when the clipboard changes
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Launched in the composition's scope, so the snackbar job is cancelled if this
                // screen leaves composition.
                coroutineScope.launch {
                    model.navigator.showSnackbar("Copied to clipboard.")
                }
            }
        }
    }
    // Keyed on challenge, so the lambda is rebuilt once the challenge loads; otherwise it would
    // keep the null captured at first composition and never share.
    val shareAction = remember(challenge, context) {
        {
            if (challenge != null) {
                InviteToChallenge.perform(challenge, context)
            }
        }
    }

    TrackedScreen(Track.Screen.INVITE_TO_CHALLENGE)

    // Any value other than CHALLENGE, including a null challenge while loading, falls through to
    // the club strings.
    val title = if (challenge?.group_type == Challenge.GroupType.CHALLENGE) {
        stringResource(R.string.inviteToChallenge)
    } else stringResource(R.string.inviteToClub)
    val inviteTxtLong = if (challenge?.group_type == Challenge.GroupType.CHALLENGE) {
        stringResource(R.string.challengeCreatedSendInvite)
    } else stringResource(R.string.clubCreatedSendInvite)

    BaseScreen(
        title = title,
        snackbarHostState = model.navigator.snackbarHostState,
        navigationIcon = {
            IconButton(onClick = { model.close(challenge) }) {
                Icon(Icons.Default.Close, "Close")
            }
        },
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(inviteTxtLong)
            // Shows the invite URL from the shared form state, so the copy action reads whatever
            // value this field currently holds.
            FormTextField(
                label = "Invite URL",
                state = code,
                modifier = Modifier.skeleton(challengeState.loading()),
                isEditable = true,
                textStyle = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp),
                action = {
                    IconButton(onClick = onCopyToClipboard) {
                        Icon(Icons.Default.ContentCopy, "Copy")
                    }
                },
            )
            Button(
                onClick = shareAction,
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape,
                content = { Text("Share") }
            )
            // Does the same as the top-bar close icon: it passes the current, possibly null,
            // challenge to model.close.
            Button(
                onClick = { model.close(challenge) },
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape,
                colors = ButtonStyle.secondaryColors(),
                content = { Text("Go To Challenge") }
            )
        }
    }
}
