/*
 * Renders one workout comment as a full-width block: the author's avatar and bold name, with the
 * comment text under the name and a relative timestamp below both. The avatar and the name both
 * pass the comment's account to onProfileClick. When allowLongPress is true, a long press anywhere
 * on the block plays a ripple and calls onLongPress. What either callback does is left to the
 * caller.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import android.text.format.DateUtils
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ripple
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Comment
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.temporal.ChronoUnit

@Composable
fun WorkoutComment(
    comment: Comment, allowLongPress: Boolean,
    onProfileClick: (Account) -> Unit, onLongPress: () -> Unit
) {
    val account = comment.account

    // The indication modifier and the long-press handler share this remembered source, so the
    // Press and Release emitted below are what draw the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val coroutineScope = rememberCoroutineScope()
    val indication = ripple()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .indication(interactionSource, indication)
            .pointerInput(Unit) {
                // Only long presses are handled here; when allowLongPress is false they are
                // ignored and nothing is emitted or called.
                detectTapGestures(onLongPress = { offset ->
                    if (allowLongPress) {
                        // show a ripple for the long press before handing it on
                        coroutineScope.launch {
                            val press = PressInteraction.Press(offset)
                            interactionSource.emit(press)
                            interactionSource.emit(PressInteraction.Release(press))
                        }
                        onLongPress()
                    }
                })
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 4.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 32dp avatar, its 4dp end padding and the 8dp spacer after it add up to the
                // 44dp indent used for the timestamp row.
                Avatar(
                    modifier = Modifier.padding(top = 6.dp, end = 4.dp),
                    avatar = account,
                    size = 32.dp,
                ) { onProfileClick(comment.account) }
                Spacer(modifier = Modifier
                    .width(8.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier.semantics(mergeDescendants = true) { }
                    ) {
                        val fullName = buildAnnotatedString {
                            append(account.full_name)
                        }
                        // The click offset ClickableText passes in is ignored, so a click on any
                        // character of the name opens the same profile.
                        ClickableText(
                            text = fullName,
                            modifier = Modifier.alignBy(LastBaseline),
                            style = MaterialTheme.typography.bodyLarge.copy(
                                color = MaterialTheme.colorScheme.onSurface,
                                fontWeight = FontWeight.Bold,
                            ),
                            onClick = { onProfileClick(comment.account) }
                        )
                    }
                    Text(
                        text = comment.content,
                    )
                }
            }
            Spacer(modifier = Modifier.height(2.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val commentDateTime: Instant = comment.created_at

                // getRelativeTimeSpanString measures against the current time and returns a
                // localized phrase, for example one saying the comment is several minutes old.
                val relTime = DateUtils.getRelativeTimeSpanString(commentDateTime.toEpochMilli())
                // between truncates toward zero, so anything less than a whole minute apart gives
                // 0. A comment 59 seconds old gives 0 and shows the aMomentAgo string, while one
                // 61 seconds old gives 1 and shows relTime. A timestamp up to a minute in the
                // future also gives 0.
                val possibleMoment = ChronoUnit.MINUTES.between(commentDateTime, Instant.now())
                val timeAgo = if (possibleMoment == 0L) stringResource(R.string.aMomentAgo) else relTime.toString()
                // 44dp equals 32 (avatar) + 4 (avatar end padding) + 8 (spacer), which lines the
                // timestamp up with the name and text column.
                Spacer(
                    modifier = Modifier
                        .width(44.dp)
                )
                Text(
                    text = timeAgo,
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.labelSmall
                )
            }

        }
    }
}
