/*
 * Shows a web recap page in a WebView inside a 9:16 box, with a back button and, once a page
 * finishes loading, refresh and share buttons. The WebView reference and the Compose flags
 * isLoading, showShareButton and showRefreshDialog are shared by the WebView client, the refresh
 * dialog and the buttons. onPageFinished hides the spinner and reveals the buttons, and a
 * confirmed refresh reloads the page and resets both flags. Sharing renders the WebView to a
 * bitmap through modifyWebViewBitmap, paints over its top rows and passes it to shareBitmap.
 */
package com.brivabex.gymrats.app.domain.recap

import android.content.Context.MODE_PRIVATE
import android.graphics.Bitmap
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.share.shareBitmap
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.service.Track
import kotlinx.coroutines.launch

@Composable
fun RecapScreen(
    model: RecapViewModel = hiltViewModel(),
) {
    // Ends composition with no UI when no cached account exists; its token is sent as the
    // Authorization header on every load below.
    val account = model.authRepo.currentAccountCache ?: return
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Set by the AndroidView factory. While it is null, the refresh confirm and share actions do
    // nothing.
    var webView: WebView? by remember { mutableStateOf(null) }
    var isLoading by remember { mutableStateOf(true) }
    var showShareButton by remember { mutableStateOf(false) }
    var showRefreshDialog by remember { mutableStateOf(false) }

    TrackedScreen(Track.Screen.RECAP)

    if (showRefreshDialog) {
        AlertDialog(
            onDismissRequest = { showRefreshDialog = false },
            confirmButton = {
                Button(
                    onClick = {
                        showRefreshDialog = false
                        webView?.let {
                            // Reloads the initial URL with refresh=true added and sends the same
                            // Authorization header; replace swaps the trailing /api segment for
                            // /mobile/recap.
                            it.loadUrl(
                                "${"https://www.recap-host.example/api".replace("/api", "/mobile/recap")}?refresh=true",
                                mapOf("Authorization" to account.token),
                            )
                            // Shows the spinner again and hides refresh and share until
                            // onPageFinished fires for the reloaded page.
                            isLoading = true
                            showShareButton = false
                        }
                    },
                ) {
                    Text("Refresh")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showRefreshDialog = false
                    },
                ) {
                    Text("Cancel")
                }
            },
            title = { Text("Refresh Recap") },
            text = { Text("Do you want to refresh your recap?") },
        )
    }

    // Keyed on Unit, so it runs once each time the screen enters composition; it stores a flag in
    // private preferences, and apply writes it asynchronously.
    LaunchedEffect(Unit) {
        context.getSharedPreferences("com.brivabex.app.gymrats", MODE_PRIVATE).edit()
            .putBoolean("gym_rats_recap_2024", true).apply()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Constants.BG_COLOR),
    ) {
        // WebView container
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(9f / 16f),
            factory = { ctx ->
                WebView(ctx).apply {
                    // Only this client changes isLoading and showShareButton on the WebView side,
                    // so the buttons show after the first load finishes and again after each
                    // refresh.
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            isLoading = false
                            showShareButton = true
                        }

                        @Deprecated("Deprecated in Java")
                        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                            super.onReceivedError(view, errorCode, description, failingUrl)
                            Log.e("RecapWebView", "Error loading page: $description (code: $errorCode, url: $failingUrl)")
                        }
                    }
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                    settings.loadsImagesAutomatically = true
                    settings.javaScriptEnabled = true
                    // The page may not pull HTTP subresources into its HTTPS content.
                    settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    // Publishes the instance to screen state before the first load, so the dialog
                    // and share button can reach it.
                    webView = this
                    // Transparent so the Box's BG_COLOR shows through where the page draws
                    // nothing.
                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    loadUrl(
                        "https://www.recap-host.example/api".replace("/api", "/mobile/recap"),
                        mapOf("Authorization" to account.token),
                    )
                }
            },
        )
        // Drawn after the AndroidView in the same Box, so it sits centered on top of the page.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 2.dp,
            )
        }

        // Also drawn after the WebView, so the back, refresh and share buttons overlay the top of
        // the page.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 30.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            IconButton(
                modifier = Modifier.size(44.dp),
                onClick = { model.navigator.pop() },
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "Back",
                    tint = Color.White,
                )
            }
            // Refresh and share fade in together, and only after a page load has finished.
            AnimatedVisibility(
                visible = showShareButton,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Opens the confirmation dialog; the reload itself happens only on its confirm
                    // button.
                    IconButton(
                        modifier = Modifier.size(44.dp),
                        onClick = { showRefreshDialog = true },
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_refresh),
                            contentDescription = "Refresh",
                            tint = Color.White,
                        )
                    }
                    IconButton(
                        modifier = Modifier.size(44.dp),
                        onClick = {
                            coroutineScope.launch {
                                // Runs in the composition's coroutine scope, so drawing the view
                                // to a bitmap happens on the main thread.
                                webView?.let {
                                    // Uses the default topPixels of 100, so the capture's first
                                    // 100 rows become BG_COLOR before sharing.
                                    val bitmap = modifyWebViewBitmap(it, color = Constants.BG_COLOR)
                                    shareBitmap(context, bitmap, "recap-2024")
                                    // Recorded only after shareBitmap returns and only when a
                                    // WebView existed.
                                    Track.event(Track.Event.SHARED_RECAP)
                                }
                            }
                        },
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_share_legacy),
                            contentDescription = "Share",
                            tint = Color.White,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the WebView into a bitmap, makes a mutable ARGB_8888 copy, and overwrites rows 0 until
 * topPixels with color. drawToBitmap needs the view to be laid out, and topPixels must not exceed
 * the bitmap height, or setPixels throws. For example, with width 1080 and topPixels 100, there
 * are 100 calls, each writing one 1080-pixel row.
 */
fun modifyWebViewBitmap(
    webView: WebView,
    topPixels: Int = 100,
    color: Color,
): Bitmap {
    // Copied with the mutable flag set because setPixels fails on an immutable bitmap.
    val bitmap = webView.drawToBitmap()
        .copy(Bitmap.Config.ARGB_8888, true)

    val width = bitmap.width

    // Create an array with the color to set for the top rows
    val colorToSet = IntArray(width) { color.toArgb() }

    // Set the pixels for the top rows
    for (y in 0 until topPixels) {
        // Stride width, x 0 and height 1 make each call fill exactly row y across its full width
        // from the same color array.
        bitmap.setPixels(colorToSet, 0, width, 0, y, width, 1)
    }

    // Returns the copy; the WebView itself is not changed.
    return bitmap
}
