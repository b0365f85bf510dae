/*
 * Renders the list of a user's connected fitness integrations and decides what to show from a
 * ResultState of that list. ActiveIntegrations draws only on Success and branches on the size of
 * the list: an empty list offers integrations to connect, one integration opens its activity list
 * directly, and several let the user pick one. Every selectable row is an AppIntegrationItem,
 * which hands its own integration back to whichever callback it was given. SkeletonRow is a
 * separate placeholder row that shows shimmer shapes sized by random hidden text.
 */
package com.brivabex.gymrats.app.domain.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.IntegrationActivity
import com.brivabex.gymrats.app.domain.integration_activity.IntegrationActivityList
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.ui.component.HeadlineText
import com.brivabex.gymrats.app.ui.component.skeleton

@Composable
fun ActiveIntegrations(
    activeIntegrations: ResultState<List<AppIntegration>>,
    connectTo: (AppIntegration) -> Unit,
    distanceUnit: DistanceUnit,
    selectedActivity: (IntegrationActivity) -> Unit,
    selectedAppIntegration: (AppIntegration) -> Unit
) {
    // Failure and Loading emit nothing, so the caller sees empty space until data arrives.
    when (activeIntegrations) {
        is ResultState.Failure -> {}
        is ResultState.Loading -> {}
        is ResultState.Success -> {
            val integrations = activeIntegrations.data
            // With no active integrations, the user is offered integrations to connect, and
            // connectTo receives the one tapped.
            if (integrations.isEmpty()) {
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    NoActiveIntegrations(connectTo)
                }
            } else if (integrations.size == 1) {
                // With exactly one integration there is no choice to make, so its activities show
                // directly and selectedAppIntegration is not called on this path.
                IntegrationActivityList(
                    distanceUnit = distanceUnit,
                    appIntegration = integrations.first(),
                    selectedActivity = selectedActivity
                )
            } else {
                // With two or more integrations, each is listed so the user picks one, reported
                // through selectedAppIntegration.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SelectWhichOne(
                        list = integrations,
                        selected = selectedAppIntegration
                    )
                }
            }
        }
    }
}

@Composable
fun NoActiveIntegrations(connectTo: (AppIntegration) -> Unit) {
    // These three integrations are always offered, in this order, no matter which other
    // AppIntegration values exist.
    AppIntegrationItem(appIntegration = AppIntegration.HEALTH_CONNECT, onClick = connectTo)
    AppIntegrationItem(appIntegration = AppIntegration.FITBIT, onClick = connectTo)
    AppIntegrationItem(appIntegration = AppIntegration.GARMIN, onClick = connectTo)
}

@Composable
fun SelectWhichOne(list: List<AppIntegration>, selected: (AppIntegration) -> Unit) {
    // Rows follow the order of the list as given, and a duplicate entry would produce a duplicate
    // row.
    for (item in list) {
        AppIntegrationItem(appIntegration = item, onClick = selected)
    }
}

@Composable
fun SkeletonRow() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .fillMaxWidth()
    ) {

        // remember keeps the random pick stable across recompositions, so the placeholder does not
        // change shape on every redraw. A new pick happens only when the row leaves composition
        // and comes back.
        val activity = remember {
            listOf(
                "Running",
                "Hiking",
                "Strength training",
                "Swimming",
                "Lift",
            ).random()
        }

        val detail = remember {
            listOf(
                "12m",
                "45m * 120 cals",
                "56 steps * 12.1 mi",
                "1200 sts",
                "12.4 pointas",
                "531 * 23aa",
            ).random()
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The text is doubled to widen the placeholder, for example "Lift" becomes "LiftLift".
            // The transparent colour hides the letters so only the skeleton block, sized by the
            // text, is visible.
            Text(
                text = activity.repeat(2),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .skeleton(true),
                color = Color.Transparent
            )
            Text(
                text = detail.repeat(2),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .skeleton(true),
                color = Color.Transparent
            )
        }
    }
}

@Composable
fun AppIntegrationItem(
    appIntegration: AppIntegration,
    onClick: (AppIntegration) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable {
                onClick(appIntegration)
            }
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .fillMaxWidth()
    ) {
        // image() can return null, in which case no icon is drawn. The spacer below is still
        // added, so the name stays 15dp in from the padding.
        appIntegration.image()?.let {
            Image(
                painter = painterResource(id = it),
                modifier = Modifier.height(24.dp),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.width(15.dp))
        HeadlineText(text = appIntegration.display())
    }
}
