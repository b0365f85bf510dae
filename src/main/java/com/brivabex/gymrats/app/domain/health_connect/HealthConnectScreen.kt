/*
 * Shows a Health Connect settings screen whose body depends on the SDK status: an unavailable
 * notice, an install link, or, when available, either a permission request or an on/off switch.
 * HealthConnectScreen reads flows from HealthConnectViewModel and its healthConnectService. On
 * every resume it reads the SDK status and permissions again, so changes made outside the app
 * appear on return. Seven taps on the description toggle a debug mode that adds a share action to
 * the top bar. That action calls exportData, and when exportState reaches Success the file is
 * shared through a FileProvider URI and the state is reset.
 */
package com.brivabex.gymrats.app.domain.health_connect

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.health.connect.client.PermissionController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.HyperlinkText
import com.brivabex.gymrats.app.effect.OnLifecycleEvent
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.service.HealthConnectSDKStatus
import com.brivabex.gymrats.app.ui.component.HeadlineText
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Entry composable: gets its view model from Hilt and routes to one of the status views inside
 * BaseScreen, whose back action pops the navigator.
 */
@Composable
fun HealthConnectScreen(
    model: HealthConnectViewModel = hiltViewModel()
) {
    // Starts as false, so the share action stays hidden until the debug flow emits true.
    val debugMode by model.debugMode.collectAsState(false)

    // Collect the export state from the model
    val exportState by model.exportState.collectAsState()
    val context = LocalContext.current

    // Share the exported file once the export has succeeded
    LaunchedEffect(exportState) {
        // Copied to a local val because a delegated property cannot be smart-cast to Success.
        val state = exportState
        if (state is HealthConnectViewModel.ExportState.Success) {
            shareFile(context, state.file)
            // Moving the state off Success makes a later export's Success a change of key, so the
            // effect runs again and shares that file.
            model.resetExportState()
        }
    }

    val navigator = model.navigator
    BaseScreen(
        title = "Health Connect",
        snackbarHostState = model.navigator.snackbarHostState,
        onBack = navigator::pop,
        actions = {
            if (debugMode) {
                // While the export runs, the spinner replaces the button, so a second export
                // cannot be started from here.
                when (exportState) {
                    is HealthConnectViewModel.ExportState.Loading -> {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp)
                        )
                    }
                    else -> {
                        IconButton(
                            onClick = { model.exportData() }
                        ) {
                            androidx.compose.material3.Icon(
                                androidx.compose.material.icons.Icons.Default.Share,
                                contentDescription = "Share data"
                            )
                        }
                    }
                }
            }
        }
    ) {

        val scope = rememberCoroutineScope()

        // Runs the refresh in the composition's scope, so it is cancelled if the screen leaves
        // composition; grantedAllPermissions is expected to emit the new result.
        fun refreshPermissions() {
            scope.launch {
                model.healthConnectService.refreshPermissions()
            }
        }

        // Held as plain remembered state rather than a flow, so the status only changes on
        // ON_RESUME, for example after the user returns from installing Health Connect.
        var status by remember {
            mutableStateOf(
                model.healthConnectService.healthConnectSDKStats()
            )
        }
        val permissionsAvail by model.healthConnectService.grantedAllPermissions.collectAsState()
        // Wrapped as Success and started at Loading, so the available branch can tell "not yet
        // known" apart from a real false.
        val activeState: ResultState<Boolean> by model.healthConnectService.isActive()
            .map { ResultState.Success(it) }
            .collectAsState(ResultState.Loading())
        // Falls back to false while loading, when data() gives null.
        val active = activeState.data() ?: false

        OnLifecycleEvent { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                status = model.healthConnectService.healthConnectSDKStats()
                refreshPermissions()
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            when (status) {
                HealthConnectSDKStatus.UNAVAILABLE -> {
                    HealthConnectUnavailable()
                }

                HealthConnectSDKStatus.INSTALLABLE -> {
                    HealthConnectInstallable()
                }

                HealthConnectSDKStatus.AVAILABLE -> {
                    // Nothing is drawn until the first active value arrives, so the switch never
                    // briefly shows a wrong position.
                    if (!activeState.loading()) {
                        if (permissionsAvail) {
                            ActiveStatus(
                                active = active,
                                handleActiveChange = model::handleActiveChange,
                                activateDebugMode = {
                                    model.toggleDebugMode(debugMode.not())
                                }
                            )

                        } else {
                            RequestPermissions(
                                refresh = ::refreshPermissions,
                                permissions = model.healthConnectService.permissions
                            )
                        }
                    }
                }
            }
        }

    }
}


/**
 * Shows the description, which also acts as a hidden debug trigger, and a switch bound to the
 * active flag. The switch reports every change to handleActiveChange and does not keep its own
 * checked state.
 */
@Composable
fun ActiveStatus(
    active: Boolean,
    handleActiveChange: (Boolean) -> Unit,
    activateDebugMode: () -> Unit,
) {
    // Remembered across recompositions but reset to zero when the composable leaves composition.
    var debugCounts by remember {
        mutableIntStateOf(0)
    }
    Text(
        text = stringResource(R.string.healthConnectDescription),
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(
                onTap = {
                    debugCounts += 1
                    if (debugCounts == 7) {
                        activateDebugMode()
                        debugCounts = 0
                    }
                }
            )
        }
    )
    Spacer(Modifier.height(12.dp))

    Row(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeadlineText(stringResource(R.string.active))
        // The weighted spacer takes the free width and pushes the switch to the row's end.
        Spacer(Modifier.weight(1f))
        Switch(
            checked = active,
            onCheckedChange = handleActiveChange
        )
    }
}

/**
 * Asks for the given Health Connect permissions through the system permission screen, then calls
 * refresh whatever the user chose.
 */
@Composable
fun RequestPermissions(
    refresh: () -> Unit,
    permissions: Set<String>
) {
    val scope = rememberCoroutineScope()

    val permissionsLauncher =
        rememberLauncherForActivityResult(
            contract =
                PermissionController.createRequestPermissionResultContract()
        ) { refresh() }

    Text(stringResource(R.string.healthConnectDescription))
    Spacer(modifier = Modifier.height(28.dp))
    Button(
        modifier = ButtonStyle.primaryModifier,
        onClick = {
            scope.launch {
                /*
                 Request permission to access data. The launcher
                 launches the Health Connect permissions screen.
                 */
                permissionsLauncher.launch(permissions)
            }
        },
        shape = ButtonStyle.primaryShape
    ) {
        Text(stringResource(R.string.accessHealthConnect))
    }
}

@Composable
fun HealthConnectInstallable() {
    // Show a user message that the app requires Health Connect, and provide a link
    // to install Health Connect from the Play Store.
    val context = LocalContext.current
    // Same description text as the other states, followed by the install prompt.
    Text(stringResource(R.string.healthConnectDescription))
    Spacer(modifier = Modifier.height(16.dp))

    val message = stringResource(R.string.healthConnectDownloadHelper)
    val hyperlinkText = stringResource(R.string.healthConnectLink)
    // Only the hyperlinkText part of the message is clickable, and clicking it opens the Play
    // Store page below.
    HyperlinkText(
        fullText = message,
        linkText = listOf(hyperlinkText),
        links = listOf("sign-in"),
    ) {
        // Create an intent that opens the Health Connect onboarding tutorial.
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                // Limits the intent to the Play Store app, so no other handler of market URIs is
                // offered.
                setPackage("com.android.vending")
                data =
                    Uri.parse("market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding")
                putExtra("overlay", true)
                // Sends this app's package name to the store along with the overlay flag.
                putExtra("callerId", context.packageName)
            }
        context.startActivity(intent)
    }
}

/**
 * Shown when the SDK reports UNAVAILABLE; it offers no action.
 */
@Composable
fun HealthConnectUnavailable() {
    Text(stringResource(R.string.healthConnectUnavail))
}

/**
 * Turns a private file into a content URI and opens the system share sheet for it.
 */
private fun shareFile(context: Context, file: File) {
    // The authority must match a FileProvider declared as the package name plus ".provider";
    // getUriForFile throws IllegalArgumentException for a file outside that provider's configured
    // paths.
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.provider",
        file
    )

    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "application/json"
        putExtra(Intent.EXTRA_STREAM, uri)
        // Locale.US keeps the date in ASCII year-month-day digits whatever the device language is.
        putExtra(Intent.EXTRA_SUBJECT, "Health Connect Data Export ${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())}")
        // Without this flag the receiving app could not open the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    // The chooser lets the user pick a target app every time instead of using a saved default.
    context.startActivity(Intent.createChooser(shareIntent, "Share Health Connect Data"))
}
