/*
 * Shows the activity types offered for the workout being edited as a scrolling list and marks the
 * one already chosen. The list and the choice are state flows of ChooseActivityTypeViewModel,
 * collected here. A tap hands the row's type, or null, to the model, which stores it and closes
 * the screen. While the list loads, BaseScreen shows its loading state.
 */
package com.brivabex.gymrats.app.domain.hustle_points.activity_type

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.hustle_points.ui.ActivityTypeItem

/**
 * Rows are compared by id, so the chosen type is marked even when the list holds a different
 * instance of it.
 */
@Composable
fun ChooseActivityTypeScreen(model: ChooseActivityTypeViewModel = hiltViewModel()) {
    val activityTypes by model.activityTypes.collectAsState()
    val selectedActivity by model.selectedActivity.collectAsState()
    // Read once; a unit change while this screen is shown is not picked up.
    val distanceUnit = remember { model.distanceUnit() }

    // Zero horizontal padding lets the rows run edge to edge; back and the snackbar both go
    // through the model's navigator.
    BaseScreen(
        title = stringResource(R.string.selectActivity),
        topBarStyle = TopBarStyle.CENTER,
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,
        loading = activityTypes.loading(),
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
    ) {
        // When data() is null, for example while loading, no rows are drawn and only BaseScreen's
        // loading state shows.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping the selected row again reports null, which clears the choice.
            (activityTypes.data() ?: emptyList()).forEach { activityType ->
                ActivityTypeItem(
                    activityType,
                    allowDelete = false,
                    adminMode = false,
                    isAdmin = false,
                    onClick = model::select,
                    onDelete = {},
                    selected = selectedActivity?.id == activityType.id,
                    distanceUnit = distanceUnit,
                )
            }
        }
    }
}
