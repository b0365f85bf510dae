/*
 * Asks the user to confirm leaving a challenge, shown as a title question with a confirm and a
 * dismiss button. The dialog changes no state itself, and leaving or cancelling happens only
 * through the caller's callbacks.
 */
package com.brivabex.gymrats.app.domain.challenge.common.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * A null challenge still renders, but the string template then shows the text null where the name
 * belongs.
 */
@Composable
fun LeaveChallengeDialog(
    challenge: Challenge?,
    onCancel: () -> Unit,
    onLeave: () -> Unit
) {
    // Dismissing by tapping outside or pressing back also calls onCancel, exactly like the
    // secondary button.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            Button(
                onClick = onLeave
            ) {
                Text(stringResource(id = R.string.yesLeave))
            }
        },
        dismissButton = {
            Button(
                onClick = onCancel,
                colors = ButtonStyle.secondaryColors()
            ) {
                Text(stringResource(id = R.string.noDontLeave))
            }
        },
        title = {
            Text("${stringResource(id = R.string.areYouSureYouWantToLeave)} ${challenge?.name}?")
        },
    )
}
