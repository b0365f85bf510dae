/*
 * Shows one integration activity as a tappable row: an optional circular icon, then the activity
 * name over a details line built by the activity's detailsString from localized labels and the
 * given distance unit. Tapping the row hands the activity to the caller's callback.
 */
package com.brivabex.gymrats.app.domain.integration_activity

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.IntegrationActivity
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText

@Composable
fun IntegrationActivityItem(
    integrationActivity: IntegrationActivity,
    distanceUnit: DistanceUnit,
    selectedActivity: (IntegrationActivity) -> Unit
) {
    // The clickable modifier comes before padding, so the padded margin is part of the tap target.
    Row(
        modifier = Modifier
            .clickable { selectedActivity(integrationActivity) }
            .padding(vertical = 8.dp, horizontal = 20.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its spacer appear only when an icon URL exists, so rows without one start
        // the text flush at the padding.
        if (integrationActivity.platform_activity?.icon_url != null) {
            CircleShimmerImage(integrationActivity.platform_activity?.icon_url)
            Spacer(Modifier.width(15.dp))
        }
        Column {
            // A null name shows as an empty headline rather than failing.
            HeadlineText(integrationActivity.name ?: "")
            // The steps label is lowercased before being passed in, and a null details result
            // leaves the line empty.
            DetailText(
                integrationActivity.detailsString(
                    stringResource(R.string.steps).lowercase(),
                    distanceUnit,
                    stringResource(R.string.today),
                    stringResource(R.string.yesterday)
                ) ?: ""
            )
        }
    }
}
