/*
 * Renders one activity type as a list row with an optional circular icon, its name, a scoring
 * subtitle and a check mark when selected. ActivityTypeItem wraps the shared row content in an
 * end-to-start swipe container only when deletion is allowed. It watches the dismiss state so that
 * a completed swipe calls onDelete and then returns the row to rest. ActivityTypeItemContent
 * builds the row and turns taps into selection changes passed to onClick, and DeleteBackground
 * draws the strip uncovered behind a swiped row.
 */
package com.brivabex.gymrats.app.domain.hustle_points.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage
import com.brivabex.gymrats.app.ui.component.DismissDirection
import com.brivabex.gymrats.app.ui.component.SwipeToDismiss
import com.brivabex.gymrats.app.ui.component.rememberDismissState
import com.brivabex.gymrats.app.ui.theme.AppColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivityTypeItem(
    activityType: ActivityType,
    includeDetails: Boolean = true,
    allowDelete: Boolean,
    adminMode: Boolean,
    isAdmin: Boolean,
    onClick: (type: ActivityType?) -> Unit,
    onDelete: () -> Unit,
    selected: Boolean = false,
    distanceUnit: DistanceUnit
) {

    val context = LocalContext.current

    // A plain lambda lets ActivityType.metric look up string resources through the context instead
    // of through stringResource.
    val translate: (Int) -> String = { resId -> context.getString(resId) }

    // A swipe counts as a dismissal only once the row is dragged past 150 dp, converted to pixels
    // inside the lambda's density scope.
    val dismissState = rememberDismissState(
        positionalThreshold = { 150.dp.toPx() }
    )

    // The effect restarts whenever the dismissed flag changes. The inner check ignores the restart
    // caused by reset setting the flag back to false. Calling reset after onDelete returns the row
    // to rest, so the same state can be swiped again.
    LaunchedEffect(dismissState.isDismissed(DismissDirection.EndToStart)) {
        if (dismissState.isDismissed(DismissDirection.EndToStart)) {
            onDelete()
            dismissState.reset()
        }
    }

    // When deletion is not allowed, the dismiss state is still remembered but nothing can be
    // swiped, so onDelete never fires.
    if (allowDelete) {
        SwipeToDismiss(
            state = dismissState,
            background = {
                DeleteBackground()
            },
            dismissContent = {
                Surface {
                    // The Surface gives this content its own background, which hides the delete
                    // strip until the row is dragged aside.
                    ActivityTypeItemContent(
                        adminMode, isAdmin, selected, onClick, activityType, translate, distanceUnit, includeDetails
                    )
                }
            },
            directions = setOf(DismissDirection.EndToStart)
        )
    } else {
        ActivityTypeItemContent(
            adminMode, isAdmin, selected, onClick, activityType, translate, distanceUnit, includeDetails
        )
    }

}

@Composable
internal fun ActivityTypeItemContent(
    adminMode: Boolean,
    isAdmin: Boolean,
    selected: Boolean,
    onClick: (type: ActivityType?) -> Unit,
    activityType: ActivityType,
    translate: (resId: Int) -> String,
    distanceUnit: DistanceUnit,
    includeDetails: Boolean
) {
    Row(
        Modifier
            .clickable(onClick = remember(adminMode, isAdmin, selected, onClick, activityType) {
                {
                    // Taps are ignored only in admin mode for a non-admin. For example, adminMode
                    // true with isAdmin false does nothing. Otherwise, tapping a selected row
                    // clears the selection with null, and tapping an unselected row selects this
                    // type.
                    if ((adminMode && isAdmin) || !adminMode) {
                        if (selected) {
                            onClick(null)
                        } else {
                            onClick(activityType)
                        }

                    }
                }
            })
            .padding(20.dp, 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rows without an icon URL drop the 48 dp box, so the text starts at the row's left
        // padding.
        if (activityType.icon_url != null) {
            Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                CircleShimmerImage(
                    imageUrl = activityType.icon_url,
                    size = 48.dp
                )
            }
        }
        val details = activityType.name ?: ""
        var subtitle = ""

        // For HOW_MUCH with an amount of 5, the subtitle reads "1 point / 5" followed by the
        // metric. Any other scoring method leaves the subtitle empty.
        when (activityType.scoring_method) {
            ActivityType.ScoringMethod.HOW_MUCH -> {
                subtitle = "1 ${stringResource(R.string.point)} / ${activityType.formatted_details?.how_much_amount_needed} ${
                    activityType.metric(translate, distanceUnit)
                }"
            }
            ActivityType.ScoringMethod.HOW_OFTEN -> {
                subtitle = "${activityType.formatted_details?.how_often_points} ${
                    stringResource(R.string.points).lowercase()
                }"
            }
            else -> {}
        }

        Column(Modifier.weight(1f)) {
            Text(details)

            if (includeDetails) {
                // The whole subtitle is lowercased, including the resource strings and the metric
                // text.
                Text(subtitle.lowercase())
            }
        }

        if (selected) {
            Icon(painter = painterResource(id = R.drawable.ic_check), contentDescription = null, tint = AppColor.brand)
        }
    }
}

@Composable
fun DeleteBackground() {
    // The label is pushed to the end edge, which is the side an end-to-start swipe uncovers first.
    Row(Modifier
        .fillMaxSize()
        .background(AppColor.brand)
        .padding(end = 20.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.delete), color = Color.White)
    }
}
