/*
 * Shows a screen where the user turns a Garmin link on or off, reading four state flows from the
 * view model and sending toggles back to it. The screen calls handleOnResume each time it resumes,
 * which includes coming back from the browser tab. When authorizeUrl becomes non-null, a keyed
 * effect opens it in a tab. While connecting or loading, a spinner takes the switch's place, so no
 * toggle can be sent until that state clears.
 */
package com.brivabex.gymrats.app.domain.garmin

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.effect.OnLifecycleEvent
import com.brivabex.gymrats.app.ui.component.HeadlineText
import java.util.Locale

@Composable
fun GarminConnectionScreen(
    model: GarminConnectionViewModel = hiltViewModel(),
) {
    // Each collectAsState read recomposes the screen whenever its flow emits a new value.
    val loading by model.loading.collectAsState()
    val connected by model.connected.collectAsState()
    val connecting by model.connecting.collectAsState()
    val authorizeUrl by model.authorizeUrl.collectAsState()
    val context = LocalContext.current

    // Only ON_RESUME is acted on; every other lifecycle event is ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> model.handleOnResume()
            else -> {}
        }
    }

    // Opens the Garmin authorization page in a custom tab, localized to the device language
    LaunchedEffect(key1 = authorizeUrl) {
        // The effect reruns only when authorizeUrl changes, so the same URL emitted twice does not
        // reopen the tab. A null URL opens nothing.
        val url = authorizeUrl ?: return@LaunchedEffect
        val language = Locale.getDefault().language
        // Joining with "&" requires the URL to already carry a query string. For example, with
        // language "de" this appends "&hl=de".
        val finalUrl = "$url&hl=$language"
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(context, Uri.parse(finalUrl))
    }

    BaseScreen(
        title = "Garmin",
        snackbarHostState = model.navigator.snackbarHostState,
        horizontalPadding = 0.dp,
        onBack = model.navigator::pop,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                Text(text = stringResource(R.string.garminConnection))
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                HeadlineText(text = stringResource(R.string.active))
                Spacer(modifier = Modifier.weight(1f))
                if (connecting || loading) {
                    CircularProgressIndicator()
                } else {
                    // The switch shows the view model's connected value, not the tapped value, so
                    // its position only changes once connected is updated.
                    Switch(
                        checked = connected,
                        onCheckedChange = {
                            if (it) {
                                model.attemptConnection()
                            } else {
                                model.disconnect()
                            }
                        },
                    )
                }
            }
        }
    }
}
