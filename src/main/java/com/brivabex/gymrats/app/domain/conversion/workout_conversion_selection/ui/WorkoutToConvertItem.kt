/*
 * Draws one tappable card for a workout that can be picked for conversion, showing its optional
 * photo, title, challenge name, distance and a selection mark. The function holds no state: the
 * caller supplies whether the item is selected and receives the tapped workout through the
 * callback, so the caller owns and updates the selection.
 */
package com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.WorkoutToConvert
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage
import com.brivabex.gymrats.app.ui.theme.AppColor

@Composable
fun WorkoutToConvertItem(
    workoutToConvert: WorkoutToConvert,
    selected: Boolean,
    onClick: (WorkoutToConvert) -> Unit,
) {
    // The whole card is the click target, and the 15 dp bottom padding spaces cards apart when
    // several are stacked.
    Card(
        onClick = { onClick(workoutToConvert) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 15.dp),
        shape = RoundedCornerShape(10.dp),
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(start = 10.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // With a null photo_url no image or placeholder is drawn, so the text column starts at
            // the card's left edge.
            workoutToConvert.photo_url?.let {
                CircleShimmerImage(
                    imageUrl = it,
                    size = 44.dp
                )
            }
            // Weight 1f gives this column all the width left over, which pushes the distance and
            // the icon to the right end.
            Column(modifier = Modifier.weight(1f)) {
                // orEmpty() turns a missing title, challenge name or distance into blank text
                // rather than the word "null".
                Text(workoutToConvert.title.orEmpty())
                Text(
                    text = workoutToConvert.challenge_name.orEmpty(),
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.secondary,
                )
            }

            Text(
                text = workoutToConvert.distance.orEmpty(),
                style = MaterialTheme.typography.titleLarge
            )
            // The checked icon takes the brand tint, while the unselected circle keeps the default
            // tint.
            if (selected) {
                Icon(
                    painter = painterResource(R.drawable.ic_checked),
                    contentDescription = null,
                    tint = AppColor.brand
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.ic_circle),
                    contentDescription = null,
                )
            }
        }
    }
}
