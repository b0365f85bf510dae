/*
 * Renders a Compose screen for switching a Fitbit link on or off, backed by a Hilt-provided
 * FitbitConnectionViewModel. It collects the model's loading, connected and connecting flows and
 * redraws when any of them changes. Toggling the switch calls back into the model, and switching
 * on also opens the model's authorization URL in a Custom Tab. On every resume the model is asked
 * to refresh, and back navigation and snackbars go through the model's navigator.
 */
package com.brivabex.gymrats.app.domain.fitbit

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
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

@Composable
fun FitbitConnectionScreen(model: FitbitConnectionViewModel = hiltViewModel()) {
    // Each flow is collected as Compose state, so a change in the model recomposes the switch row
    // below.
    val loading by model.loading.collectAsState()
    val connected by model.connected.collectAsState()
    val connecting by model.connecting.collectAsState()

    val context = LocalContext.current
    // Refresh the connection state when returning from the authorization tab
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            model.handleOnResume()
        }
    }

    // Horizontal padding is zero here, so the text box and the switch row each apply their own 20
    // dp inset.
    BaseScreen(
        title = "Fitbit",
        snackbarHostState = model.navigator.snackbarHostState,
        horizontalPadding = 0.dp,
        onBack = model.navigator::pop
    ) {
        Column {
            Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                Text(text = stringResource(R.string.fitbitConnection))
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                HeadlineText(text = stringResource(R.string.active))
                Spacer(modifier = Modifier.weight(1f))

                // The switch appears only when both flags are false; if either loading or
                // connecting is true, a spinner takes its place.
                if (!connecting && !loading) {
                    Switch(
                        checked = connected,
                        onCheckedChange = { checked ->
                            if (checked && model.authorizeUrl != null) {
                                model.attemptConnection()
                                CustomTabsIntent.Builder().build()
                                    .launchUrl(context, Uri.parse(model.authorizeUrl))
                            } else {
                                model.disconnect()
                            }
                        }
                    )
                } else {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
