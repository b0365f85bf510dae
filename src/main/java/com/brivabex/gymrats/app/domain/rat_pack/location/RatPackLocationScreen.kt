/*
 * Shows a location-picking step for a rat pack, driven by the selected geoname feature held in the
 * view model's createChallengeRepository. The screen observes that feature as Compose state, so a
 * change from pickLocation redraws the row label and the button's enabled state. Tapping the row
 * starts location picking, and the bottom button calls continueTapped. Back navigation pops
 * through the view model's navigator, whose snackbar host is handed to BaseScreen.
 */
package com.brivabex.gymrats.app.domain.rat_pack.location

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun RatPackLocationScreen(model: RatPackLocationViewModel = hiltViewModel()) {
    // collectAsState with no initial value reads the flow's current value at once and recomposes
    // on each later emission; null means no location has been chosen yet.
    val geonameFeature: GeonameFeature? by model.createChallengeRepository.geonameFeature.collectAsState()

    BaseScreen(
        title = stringResource(R.string.set_location),
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
    ) {
        Column {
            Text(text = stringResource(R.string.rat_pack_discoverable))

            Spacer(Modifier.height(24.dp))

            // clip comes before clickable so the tap ripple stays inside the rounded corners, and
            // padding is applied last so the whole padded area, not just the text, takes taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .clickable { model.pickLocation() }
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_nav),
                    contentDescription = null,
                )
                Spacer(Modifier.width(8.dp))
                // Falls back to the set_location string while no feature is selected.
                Text(geonameFeature?.title ?: stringResource(R.string.set_location))
                Spacer(Modifier.weight(1f))
            }

            // Takes the Column's leftover height so the button below is pushed toward the bottom
            // of the screen.
            Spacer(Modifier.weight(1f))

            // enabled follows the same null check as the row, so continueTapped can only run once
            // a feature exists.
            Button(
                modifier = ButtonStyle.primaryModifier,
                onClick = { model.continueTapped() },
                enabled = geonameFeature != null,
                shape = ButtonStyle.primaryShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (geonameFeature == null) {
                        MaterialTheme.colorScheme.secondary
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                ),
            ) {
                Text(text = stringResource(R.string.lets_get_lifting))
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}
