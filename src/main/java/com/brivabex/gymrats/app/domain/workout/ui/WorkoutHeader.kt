/*
 * Renders the tappable header of a workout: the poster's avatar beside their bold full name and a
 * smaller line giving when the workout occurred. The whole row forwards taps to the caller's
 * onClick.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.api.model.occurredAt
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.domain.rankings.ui.getNumberSuffix

import java.time.format.DateTimeFormatter

@Composable
fun WorkoutHeader(workout: Workout, onClick: () -> Unit) {
    // Clickable is applied before padding, so the padded margin around the row also receives taps.
    Box(
        modifier = Modifier
            .clickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 5.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(avatar = workout.account, size = 40.dp)
            Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = workout.account.full_name,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                )
                // Read once so the date, the day suffix and the time pieces all format the same
                // instant.
                val occurredAt = workout.occurredAt()
                // Joins four pieces: the weekday, month and day; the suffix getNumberSuffix gives
                // for that day of month; the 12-hour time padded by spaces; and the am/pm marker
                // lowercased. So 14:05 on Monday, March 3 becomes "Monday, March 3", then the
                // suffix, then " 2:05 pm". The patterns follow the default locale.
                Text(
                    text = "${occurredAt.format(DateTimeFormatter.ofPattern("EEEE, MMMM d"))}${getNumberSuffix(occurredAt.dayOfMonth)}${occurredAt.format(DateTimeFormatter.ofPattern(" h:mm "))}${occurredAt.format(DateTimeFormatter.ofPattern("a")).lowercase()}",
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 12.sp,
                    )
                )
            }
        }
    }
}
