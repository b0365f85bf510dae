/*
 * Renders a workout's summary as a wrapping row of rounded chips, one for each detail the workout
 * actually has. WorkoutChips decides which chips appear from the workout's activity and formatted
 * details. ActivityChip and WorkoutChip build each chip's leading icon and label, then hand off to
 * Chip, which applies the shared height, shape, spacing and colors. Chips are emitted in a fixed
 * order and wrap onto new lines when the row is full.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.extension.titleize
import com.brivabex.gymrats.app.helper.PrettyNumberFormatter
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage
import com.brivabex.gymrats.app.ui.theme.AppColor

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WorkoutChips(workout: Workout, distanceUnit: DistanceUnit) {

    // FlowRow wraps chips onto further lines instead of clipping them, and the bottom padding set
    // in Chip supplies the gap between those lines.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
    ) {

        workout.activity?.let { activityType ->

            ActivityChip(activityType)

            // The custom amount chip needs both a CUSTOM metric type and a non-null amount; its
            // label is the formatted amount followed by the activity's metric name.
            if (activityType.how_much_metric_type == ActivityType.MetricType.CUSTOM) {
                if (workout.formatted_details?.activity_metric_amount != null)
                    Chip(
                        {},
                        "${PrettyNumberFormatter.prettyFormat(workout.formatted_details.activity_metric_amount)} ${workout.activity.how_much_metric_name}"
                    )
            }

            // This branch shows points when an activity exists and skips blank strings; the branch
            // further down shows points only when there is no activity, so the two never both
            // render.
            if (!workout.formatted_details?.points.isNullOrBlank()) {
                WorkoutChip(
                    painterResource(R.drawable.ic_star),
                    "${workout.formatted_details?.points} ${stringResource(R.string.points)}"
                )
            }
        }

        workout.formatted_details?.distance?.let {
            // Any unit other than MILES is labeled km.
            val unit = if (distanceUnit == DistanceUnit.MILES) "mi" else "km"
            WorkoutChip(
                painterResource(R.drawable.ic_milestone),
                "$it $unit"
            )
        }

        workout.formatted_details?.duration?.let {
            WorkoutChip(
                painterResource(R.drawable.ic_timer),
                "$it min"
            )
        }

        if (workout.formatted_details?.points != null && workout.activity == null) {
            WorkoutChip(
                painterResource(R.drawable.ic_star),
                "${workout.formatted_details.points} ${stringResource(R.string.points)}"
            )
        }

        workout.formatted_details?.calories?.let {
            WorkoutChip(painterResource(R.drawable.ic_fire), "$it cals")
        }

        workout.formatted_details?.steps?.let {
            WorkoutChip(painterResource(R.drawable.ic_feet), "$it ${stringResource(R.string.steps)}")
        }

        // listOfNotNull drops a null device name, so the label is either the title alone or the
        // title and device name joined by " | ".
        workout.activity_type_version_two?.let { title ->
            Chip(
                {},
                listOfNotNull(
                    title.titleize(), workout.apple_device_name
                ).joinToString(" | "),
            )
        }
    }
}

@Composable
fun ActivityChip(activityType: ActivityType) {
    Chip(
        {
            // Without an icon URL the chip's icon slot is left empty, and only the activity name
            // is shown.
            if (activityType.icon_url != null)
                CircleShimmerImage(activityType.icon_url, Modifier, 24.dp)
        },
        activityType.name,
        {},
    )
}

/**
 * The label is lowercased before display, so "120 Steps" shows as "120 steps"; the icon has no
 * content description because the text carries the meaning.
 */
@Composable
fun WorkoutChip(image: Painter, text: String, onClick: (() -> Unit)? = null) {
    Chip(
        {
            Icon(
                image,
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp)
            )
        },
        text.lowercase(),
        onClick,
    )
}

/**
 * A null onClick still leaves the chip tappable, but the tap does nothing, and a null text renders
 * an empty label.
 */
@Composable
fun Chip(image: @Composable () -> Unit, text: String?, onClick: (() -> Unit)? = null) {
    SuggestionChip(
        onClick = { onClick?.invoke() },
        label = {
            text?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        },
        modifier = Modifier
            .padding(end = 6.dp, bottom = 10.dp)
            .height(40.dp),
        icon = image,
        shape = RoundedCornerShape(25.dp),
        colors = SuggestionChipDefaults.suggestionChipColors(
            containerColor = AppColor.chip,
            iconContentColor = MaterialTheme.colorScheme.onSurface
        ),
        border = null
    )
}
