/*
 * Renders a rounded card that lists a challenge's start date, length, optional join code, scoring
 * metric and optional description as InfoLabel rows separated by 12dp spacers. Only the code and
 * description rows are conditional; the date, length and metric rows are always shown.
 */
package com.brivabex.gymrats.app.domain.challenge.common.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.domain.common.InfoLabel
import com.brivabex.gymrats.app.extension.pretty

import java.time.LocalDate

@Composable
fun ChallengeDetails(
    date: LocalDate?,
    description: String?,
    numDays: Int?,
    code: String?,
    scoreBy: Challenge.ScoreBy?,
    distanceUnit: DistanceUnit
){
    Card(shape = RoundedCornerShape(10.dp)) {

        val calIcon = painterResource(id = R.drawable.ic_cal)
        val clockIcon = painterResource(id = R.drawable.ic_clock)
        val startIcon = painterResource(id = R.drawable.ic_star)
        val codeIcon = painterResource(id = R.drawable.ic_code)
        val descIcon = painterResource(id = R.drawable.ic_clipboard)

        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp)) {

            // length
            val spans = numDays ?: 0
            // Picks the singular day string only when spans is exactly 1; 0 (also the result of a
            // null numDays) or 3 use the lowercased days string instead.
            val daysLabel = if (spans == 1) "$spans ${stringResource(id = R.string.day)}"
            else "$spans ${stringResource(id = R.string.days).lowercase()}"

            // The transform lambda below resolves string resource ids through this Context so that
            // scoreBy's metric call can build its text.
            val context = LocalContext.current
            // map resource id to string
            val transform: (Int) -> String = { res ->
                context.getString(res)
            }

            InfoLabel(
                text = "${stringResource(id = R.string.starts)} ${date?.pretty()}",
                icon = calIcon,
                iconDescription = "Calendar"
            )

            Spacer(Modifier.height(12.dp))

            InfoLabel(
                text = "${stringResource(id = R.string.spans)} $daysLabel",
                icon = clockIcon,
                iconDescription = "Clock"
            )

            Spacer(Modifier.height(12.dp))

            // The code row and the spacer after it appear together only when a code is given, so
            // the gaps between rows stay even.
            if (code != null) {
                InfoLabel(
                    text = code,
                    icon = codeIcon,
                    iconDescription = "Code"
                )

                Spacer(Modifier.height(12.dp))
            }

            // Lowercases the metric text returned for scoreBy before appending it to the
            // scoredByMost label.
            InfoLabel(
                text = "${stringResource(id = R.string.scoredByMost)} ${scoreBy?.metric(transform, distanceUnit)?.lowercase()}",
                icon = startIcon,
                iconDescription = "Star"
            )

            // A blank or null description drops the whole row. Its spacer comes before the label
            // because this is the last row, so no gap is left trailing at the bottom of the card.
            if (!description.isNullOrBlank()) {
                Spacer(Modifier.height(12.dp))
                InfoLabel(
                    text = description,
                    icon = descIcon,
                    iconDescription = "Clipboard",
                    multiline = true
                )
            }
        }
    }
}
