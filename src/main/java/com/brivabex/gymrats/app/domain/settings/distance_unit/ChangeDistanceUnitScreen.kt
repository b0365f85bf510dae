/*
 * Shows a settings screen where the user picks kilometers or miles as the distance unit.
 * ChangeDistanceUnitScreen reads the loading flag and the selected unit from the view model as
 * Compose state, so the screen recomposes whenever either changes. Each option is drawn by Item,
 * which passes its own unit back through the click callback to the model's change method. An Item
 * shows a check mark when its unit equals the selected one. Back navigation and snackbars go
 * through the model's navigator.
 */
package com.brivabex.gymrats.app.domain.settings.distance_unit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.ui.theme.AppColor

@Composable
fun ChangeDistanceUnitScreen(
    model: ChangeDistanceUnitViewModel = hiltViewModel()
) {
    // Both values are collected as state, and each new emission recomposes the screen, so the
    // loading indicator and the check mark follow the model.
    val loading by model.loading.collectAsState()
    val distanceUnit by model.distanceUnit.collectAsState()

    BaseScreen(
        title = stringResource(R.string.distanceUnit),
        loading = loading,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(R.string.distanceUnitHelperText)
            )

            // With 12dp of spacing on each side, this 1dp spacer leaves 25dp between the helper
            // text and the first card instead of 12dp.
            Spacer(modifier = Modifier.height(1.dp))

            Item(DistanceUnit.KILOMETERS, model::change, distanceUnit)
            Item(DistanceUnit.MILES, model::change, distanceUnit)
        }
    }
}

@Composable
fun Item(distanceUnit: DistanceUnit, onClick: (DistanceUnit) -> Unit, selectedDistanceUnit: DistanceUnit) {
    Card(
        onClick = { onClick(distanceUnit) },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(15.dp)
    ) {
        // Only the two units offered on this screen get a label; any other value shows empty text.
        val textRes = when (distanceUnit) {
            DistanceUnit.KILOMETERS -> stringResource(R.string.kilometers)
            DistanceUnit.MILES -> stringResource(R.string.miles)
            else -> ""
        }
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(start = 20.dp, end = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of 1 takes the row's remaining width, which pushes the check icon to the
            // end.
            Text(
                text = textRes,
                modifier = Modifier.weight(1f)
            )
            if (distanceUnit == selectedDistanceUnit) Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                tint = AppColor.brand
            )
        }
    }
}
