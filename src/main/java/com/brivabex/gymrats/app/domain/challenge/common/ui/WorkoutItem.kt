/*
 * Draws one workout as a card in a challenge feed. WorkoutItem lays out the poster, title,
 * optional description, time and a thumbnail. It passes the reactions to WorkoutReactions, which
 * counts them and adds a react button when reactionClick is given. Taps and long presses come from
 * one gesture detector on the card, and click semantics are added separately.
 */
package com.brivabex.gymrats.app.domain.challenge.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddReaction
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.api.model.occurredAt
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import java.time.format.DateTimeFormatter

/**
 * One workout of a feed: who logged it, its title, description and time, the photo on the right
 * and the reactions below. A long press hands the press position and the row's size to longClick.
 */
@Composable
fun WorkoutItem(
    workout: Workout,
    onClick: () -> Unit,
    longClick: ((Offset, IntSize) -> Unit)? = null,
    reactionClick: (() -> Unit)? = null,
) {
    // The card's last measured size in pixels, kept so a long press can report it; it stays
    // IntSize.Zero until the first layout.
    var size by remember { mutableStateOf(IntSize.Zero) }
    // pointerInput restarts only when workout.id changes, so the gesture handlers read these
    // updated states instead of the lambdas captured when the detector started. Without them, new
    // callbacks from a recomposed caller would be ignored.
    val currentOnClick by rememberUpdatedState(onClick)
    val currentLongClick by rememberUpdatedState(longClick)
    // The first medium wins over the old single photo; videos show their thumbnail.
    val photo = workout.media?.firstOrNull()?.thumbnail() ?: workout.photo_url

    // onSizeChanged records the measured size on every layout, so a long press after a resize
    // reports the new size.
    Card(
        shape = RoundedCornerShape(10.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 15.dp)
            .onSizeChanged { size = it }
            .pointerInput(workout.id) {
                // The detector is keyed on workout.id and restarts when the card shows another
                // workout. onLongPress is always supplied, so a long press never counts as a tap,
                // even when longClick is null and nothing happens.
                detectTapGestures(
                    onTap = { currentOnClick() },
                    onLongPress = { offset -> currentLongClick?.invoke(offset, size) }
                )
            }
            // The gesture detector gives no click semantics; this lets accessibility services
            // open the workout too.
            .semantics { onClick { currentOnClick(); true } }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets the text take all the width the 80 dp photo leaves, or the whole row
            // when there is no photo.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Avatar(avatar = workout.account, size = 24.dp)
                    Text(
                        text = workout.account.full_name,
                        style = MaterialTheme.typography.labelMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Text(
                    text = workout.title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // A null, empty or whitespace-only description leaves no gap; longer text is cut
                // at two lines.
                if (!workout.description.isNullOrBlank()) {
                    Text(
                        text = workout.description,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // The pattern uses the default locale's AM/PM text, so a workout at 14:05 shows as
                // 2:05 PM in English.
                Text(
                    text = workout.occurredAt().format(DateTimeFormatter.ofPattern("h:mm a")),
                    style = MaterialTheme.typography.labelSmall
                )
                WorkoutReactions(workout, reactionClick)
            }
            // Without a photo no image is drawn, not even an empty placeholder.
            if (photo != null) {
                ShimmerImage(
                    imageUrl = photo,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentDescription = "Workout photo"
                )
            }
        }
    }
}

/**
 * Each distinct reaction once, with how many members gave it, in the order first given. With a
 * reactionClick the row ends with a button to react.
 */
@Composable
private fun WorkoutReactions(workout: Workout, reactionClick: (() -> Unit)?) {
    // Null reactions are dropped before counting. eachCount keeps first-seen order, so reactions
    // A, B, A give A 2 then B 1.
    val counts = workout.reactions.orEmpty()
        .mapNotNull { it.reaction }
        .groupingBy { it }
        .eachCount()
    // With nothing to count and no way to react, not even the spacer is drawn.
    if (counts.isEmpty() && reactionClick == null) return
    Spacer(Modifier.height(2.dp))
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each count is clickable only when reactionClick exists, and every count triggers that
        // same callback.
        counts.forEach { (reaction, count) ->
            Text(
                text = "$reaction $count",
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.clickable(enabled = reactionClick != null) { reactionClick?.invoke() }
            )
        }
        if (reactionClick != null) {
            Icon(
                imageVector = Icons.Outlined.AddReaction,
                contentDescription = "React",
                modifier = Modifier
                    .size(20.dp)
                    .clickable { reactionClick() }
            )
        }
    }
}
