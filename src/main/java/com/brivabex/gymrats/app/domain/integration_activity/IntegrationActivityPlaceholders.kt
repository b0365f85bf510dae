/*
 * Three stateless composables for the states around a paged list of an integration's activities:
 * skeleton rows while the first page loads, a centred message when there is nothing to show, and a
 * spinner row while a later page loads. The caller decides which one to show.
 */
package com.brivabex.gymrats.app.domain.integration_activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.domain.device.SkeletonRow
import com.brivabex.gymrats.app.ui.component.DetailText

/**
 * Stands in for the list while its first page loads.
 */
@Composable
fun IntegrationActivitySkeletons() {
    Column(verticalArrangement = Arrangement.Top) {
        // A fixed twelve placeholder rows, whatever the height of the screen.
        repeat(12) {
            SkeletonRow()
        }
    }
}

/**
 * Shown when the integration has sent no activities.
 */
@Composable
fun EmptyIntegrationActivities(appIntegration: AppIntegration) {
    // The integration's display name fills the placeholder in the string resource.
    DetailText(
        text = stringResource(R.string.noIntegrationActivities, appIntegration.display()),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 40.dp),
        textAlign = TextAlign.Center,
    )
}

/**
 * The row under the list while the next page loads.
 */
@Composable
fun NextPageLoader() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Smaller and thinner than the default indicator, so the row stays compact under the list.
        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 3.dp)
    }
}
