/*
 * Everything comes from ImportWorkoutViewModel: the distance unit, the optional integration that
 * decides which list shows, and the callbacks that report picks. Both branches report an activity
 * through the same model::selectedActivity, so the model handles a pick the same way whichever
 * list it came from.
 */
package com.brivabex.gymrats.app.domain.device

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.integration_activity.IntegrationActivityList

/**
 * Picks an activity a device recorded, to start a workout from or to add to one. With an
 * integration in the route its activities are listed; without one the connected integrations
 * are offered first (or the list of the only one).
 */
@Composable
fun ImportWorkoutScreen(model: ImportWorkoutViewModel = hiltViewModel()) {
    // remember keeps the first value while the screen stays composed, so a unit change made
    // elsewhere is not picked up here.
    val distanceUnit = remember { model.distanceUnit() }
    // Its display() also supplies the title below.
    val appIntegration = model.appIntegration

    BaseScreen(
        title = appIntegration?.display() ?: stringResource(R.string.importFromDevice),
        topBarStyle = TopBarStyle.CENTER,
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
    ) {
        if (appIntegration != null) {
            IntegrationActivityList(
                distanceUnit = distanceUnit,
                appIntegration = appIntegration,
                selectedActivity = model::selectedActivity,
            )
        } else {
            // This is collected only in this branch, so active integrations are observed only when
            // no integration came with the route.
            val activeIntegrations by model.activeIntegrations.collectAsState()
            // connectTo and selectedAppIntegration are wired only here; the single-integration
            // list above never offers them.
            ActiveIntegrations(
                activeIntegrations = activeIntegrations,
                connectTo = model::connectTo,
                distanceUnit = distanceUnit,
                selectedActivity = model::selectedActivity,
                selectedAppIntegration = model::selectedAppIntegration,
            )
        }
    }
}
