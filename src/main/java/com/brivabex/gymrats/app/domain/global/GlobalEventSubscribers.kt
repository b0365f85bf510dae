/*
 * Turns GlobalEventPublishers streams into Android UI actions: it subscribes to each stream once,
 * then opens Custom Tabs, plays haptics on the window, or calls the Google auth service.
 */
package com.brivabex.gymrats.app.domain.global

import android.net.Uri
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.Window
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun GlobalEventSubscribers(
    window: Window,
    model: GlobalEventsViewModel = hiltViewModel()
) {
    val publishers = model.globalEventPublishers
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The constant key runs the effect only on first composition. Collectors run in the remembered
    // scope, so they stop when this composable leaves the composition.
    LaunchedEffect("global-events") {
        publishers.webViewUrl.onEach { url ->
            CustomTabsIntent.Builder()
                .build()
                .launchUrl(context, Uri.parse(url))
        }.launchIn(coroutineScope)

        publishers.hapticFeedback.onEach { feedback ->
            window.decorView.performHapticFeedback(
                feedback,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }.launchIn(coroutineScope)

        publishers.googleAuthLaunch.onEach {
            model.googleAuthService.auth(context)
        }.launchIn(coroutineScope)

        publishers.googleAuthGlobalWarming.onEach {
            // Credential warming is skipped below Android 14 (API 34).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return@onEach
            model.googleAuthService.prepareCredentials(context)
        }.launchIn(coroutineScope)
    }
}
