/*
 * Renders a titled list of activity types in Compose. The caller supplies the data, the admin
 * flags, the distance unit and the callbacks. The list keeps no state of its own and only forwards
 * item clicks, creation and deletion to those callbacks. When the list is empty, content supplied
 * by the caller is shown in its place.
 */
package com.brivabex.gymrats.app.domain.hustle_points.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * The admin flag controls the add button and delete permission on every item, while adminMode is
 * passed through to the items unchanged.
 */
@Composable
fun ActivityTypeList(
    activityTypes: List<ActivityType>,
    admin: Boolean,
    adminMode: Boolean,
    emptyContent: @Composable () -> Unit,
    extraContent: @Composable (() -> Unit)? = null,
    onItemClick: (ActivityType) -> Unit,
    createActivity: () -> Unit,
    deleteActivity: (ActivityType) -> Unit,
    distanceUnit: DistanceUnit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(R.string.activities), style = MaterialTheme.typography.titleLarge)
            // Non-admins see only the title, which SpaceBetween then leaves alone at the start of
            // the row.
            if (admin) {
                Button(
                    onClick = createActivity,
                    colors = ButtonStyle.hyperLinkColors(),
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp)
                ) {
                    Icon(Icons.Default.Add, contentDescription = "add activity")
                }
            }
        }
        // This optional slot sits between the header and the list, and it renders whether or not
        // activityTypes is empty.
        extraContent?.invoke()

        if (activityTypes.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each item gets the same admin value for allowDelete and isAdmin. Delete is bound
                // to this loop's activityType, while a click forwards the value the item reports
                // and drops a null.
                activityTypes.forEach { activityType ->
                    ActivityTypeItem(
                        activityType,
                        allowDelete = admin,
                        adminMode = adminMode,
                        isAdmin = admin,
                        onClick = { if (it != null) onItemClick(it) },
                        onDelete = { deleteActivity(activityType) },
                        distanceUnit = distanceUnit,
                    )
                }
            }
        } else {
            // This is reached only when activityTypes is empty, with the header and extraContent
            // still drawn above it.
            emptyContent()
        }
    }
}
