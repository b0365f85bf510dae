/*
 * Shows the given content only when both CAMERA and RECORD_AUDIO are granted, and otherwise puts a
 * centered prompt with a clickable link in its place inside the caller's ColumnScope. On API 33
 * and above, grant and rationale state come from an Accompanist multiple-permissions state, which
 * recomposes by itself after the system answers. Below that, ContextCompat and ActivityCompat do
 * the checks, and the results are cached per value of permissionsState, so the caller must change
 * that Int to get them run again. A saveable flag records that one request was made. After that,
 * the link opens the app's system settings page instead of asking again. findActivity unwraps the
 * composition context to reach the Activity that the older request path needs.
 */
package com.brivabex.gymrats.app.domain.workout_camera.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.ui.theme.AppColor

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ColumnScope.RequestCameraPermission(
    permissionsState: Int,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current

    // Remembered with no key, so the lambda keeps the context from the first composition. The
    // package-scheme URI built from the package name points the settings intent at this app's own
    // details page.
    val openAppSettings = remember {
        {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(intent)
        }
    }

    // Once a request was made, a refusal that the system no longer asks about is answered in
    // app settings.
    var permissionRequested by rememberSaveable { mutableStateOf(false) }

    // Only API 33 and above use the Accompanist state; the else branch covers older releases with
    // direct platform checks.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val multiPermissions = rememberMultiplePermissionsState(
            permissions = listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        )
        // Both permissions must be granted; one denied permission is enough to show the prompt
        // instead of the content.
        if (multiPermissions.allPermissionsGranted) {
            content()
        } else {
            // When a rationale should be shown, or a request was already made, the link opens
            // app settings instead of asking again.
            val shouldShowRationale = multiPermissions.shouldShowRationale
            val linkText = if (shouldShowRationale || permissionRequested) {
                stringResource(R.string.openSettings)
            } else {
                stringResource(R.string.allow)
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The message joins the allow string, the bold app-name string and the
                // camera-access string, with a trailing space after each of the first two.
                Text(
                    text = buildAnnotatedString {
                        append("${stringResource(R.string.allow)} ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append("${stringResource(R.string.gymRats)} ")
                        }
                        append(stringResource(R.string.accessCamera))
                    },
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )


                Spacer(Modifier.height(20.dp))

                ClickableText(
                    text = AnnotatedString(linkText),
                    style = MaterialTheme.typography.titleMedium
                        .copy(color = AppColor.brand),
                    onClick = {
                        // Read the rationale state at click time, not at composition time
                        if (multiPermissions.shouldShowRationale || permissionRequested) {
                            openAppSettings()
                        } else {
                            // Set before the launch so that any later click goes to settings,
                            // whatever the system's answer was.
                            permissionRequested = true
                            multiPermissions.launchMultiplePermissionRequest()
                        }
                    }
                )
            }
        }
    } else {
        // Keyed on permissionsState, so this check runs again only when that value changes.
        // Example: the caller passes 0, the user grants access, and the caller still passes 0, so
        // the prompt stays; passing 1 runs both checks again.
        val hasCameraPermission = remember(permissionsState) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        }

        val hasAudioPermission = remember(permissionsState) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        }

        // Example: camera granted and audio denied gives false, so the prompt is shown.
        val permissionGranted = hasCameraPermission && hasAudioPermission
        // Without an Activity in the context chain, nothing is composed at all, neither the prompt
        // nor the content. This early return exists only on the pre-33 path.
        val activity = context.findActivity() ?: return
        // Only the CAMERA rationale flag is consulted, and like the grant checks it stays cached
        // until permissionsState changes.
        val shouldShowRationale = remember(permissionsState) {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
        }

        if (permissionGranted) {
            content()
        } else {
            val linkText = if (shouldShowRationale || permissionRequested) {
                stringResource(R.string.openSettings)
            } else {
                stringResource(R.string.allow)
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = buildAnnotatedString {
                        append("${stringResource(R.string.allow)} ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append("${stringResource(R.string.gymRats)} ")
                        }
                        append(stringResource(R.string.accessCamera))
                    },
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )


                Spacer(Modifier.height(20.dp))

                // Unlike the API 33 branch, this handler uses the shouldShowRationale value
                // remembered at composition, not a fresh reading taken at click time.
                ClickableText(
                    text = AnnotatedString(linkText),
                    style = MaterialTheme.typography.titleMedium
                        .copy(color = AppColor.brand),
                    onClick = {
                        if (shouldShowRationale || permissionRequested) {
                            openAppSettings()
                        } else {
                            permissionRequested = true
                            // Asks for both permissions in one system request through the
                            // Activity. The result goes to that Activity's permission callback
                            // with this request code, not to this composable.
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO
                                ),
                                42069
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Walks the ContextWrapper chain through baseContext and returns the first Activity it meets. It
 * returns null once it reaches a context that is not a wrapper without having found one.
 */
fun Context.findActivity(): Activity? {
    var currentContext = this
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) return currentContext
        currentContext = currentContext.baseContext
    }
    return null
}
