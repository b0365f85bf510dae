/*
 * Renders a settings screen with three notification switches (activity, comment, chat message),
 * each seeded from the account the view model returns and reported back through viewModel.update
 * with the matching PushNotification value. Each switch's state is held locally in remembered
 * state, so a switch flips as soon as it is tapped and the view model is told in the same
 * callback. The view model's loading flow drives BaseScreen's loading indicator. On first
 * composition the screen may also request the POST_NOTIFICATIONS runtime permission.
 * PushNotificationItem is a stateless row that hands switch changes straight to its caller.
 */
package com.brivabex.gymrats.app.domain.settings.push_notifications

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.accompanist.permissions.isGranted
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PushNotificationsScreen(
    viewModel: PushNotificationsViewModel = hiltViewModel()
) {
    val loading by viewModel.loading.collectAsState()

    // account() is called on every recomposition, but remember without keys keeps only the first
    // values, so later account changes do not reset the switches while the screen stays composed.
    val account = viewModel.account()

    var workoutEnabled by remember { mutableStateOf(account.workout_notifications_enabled) }
    var commentEnabled by remember { mutableStateOf(account.comment_notifications_enabled) }
    var chatMessageEnabled by remember { mutableStateOf(account.chat_message_notifications_enabled) }

    val coroutineScope = rememberCoroutineScope()

    val permissionState = rememberPermissionState(permission = Manifest.permission.POST_NOTIFICATIONS)

    // On Android 13+ ask for the notification permission once, after a short delay
    LaunchedEffect(Unit) {
        // The request is skipped below API 33, when permission is already granted, or when a
        // rationale should be shown, so the system prompt is not triggered again after the user
        // has denied it once.
        if (Build.VERSION.SDK_INT >= 33 && !permissionState.status.isGranted && !permissionState.status.shouldShowRationale) {
            coroutineScope.launch {
                // 1500 ms pause before the system permission dialog appears over the screen.
                delay(1500)
                permissionState.launchPermissionRequest()
            }
        }
    }

    BaseScreen(
        title = stringResource(id = R.string.pushNotifications),
        loading = loading,
        onBack = viewModel.navigator::pop,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Text(stringResource(id = R.string.configurePushSettings))

            Column(
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                PushNotificationItem(
                    enabled = workoutEnabled,
                    topText = stringResource(id = R.string.activity),
                    bottomText = stringResource(id = R.string.whenSomeoneLogsAnActivity),
                    onChange = { enabled ->
                        workoutEnabled = enabled
                        viewModel.update(PushNotification.ACTIVITY, enabled)
                    }
                )

                PushNotificationItem(
                    enabled = commentEnabled,
                    topText = stringResource(id = R.string.comment),
                    bottomText = stringResource(id = R.string.whenSomeoneComments),
                    onChange = { enabled ->
                        commentEnabled = enabled
                        viewModel.update(PushNotification.COMMENT, enabled)
                    }
                )

                PushNotificationItem(
                    enabled = chatMessageEnabled,
                    topText = stringResource(id = R.string.chatMessage),
                    bottomText = stringResource(id = R.string.whenSomeoneChats),
                    onChange = { enabled ->
                        chatMessageEnabled = enabled
                        viewModel.update(PushNotification.CHAT_MESSAGE, enabled)
                    }
                )
            }
        }
    }
}

@Composable
fun PushNotificationItem(
    enabled: Boolean,
    topText: String,
    bottomText: String,
    onChange: (Boolean) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(topText, fontWeight = FontWeight.Bold)
            Text(bottomText)
        }

        // A controlled switch: it shows only the enabled value passed in, so it moves only when
        // the caller updates that value in onChange.
        Switch(
            checked = enabled,
            onCheckedChange = onChange,
            modifier = Modifier.padding(start = 40.dp)
        )
    }
}
