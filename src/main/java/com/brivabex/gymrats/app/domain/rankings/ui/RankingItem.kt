/*
 * Renders one clickable row of a ranking list: an avatar, the entrant's name, a formatted score
 * with its unit label, and the place on the right. The label comes from the score option when
 * there is one, otherwise from the time period, otherwise it is empty. The place is a large number
 * followed by a suffix from getNumberSuffix, which depends on the current locale's language and
 * the place value.
 */
package com.brivabex.gymrats.app.domain.rankings.ui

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.TimePeriod
import com.brivabex.gymrats.app.domain.club.stats.title
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.foundation.Avatarable
import com.brivabex.gymrats.app.helper.PrettyNumberFormatter

@Composable
fun RankingItem(
    avatar: Avatarable,
    score: String,
    scoreBy: Challenge.ScoreBy?,
    place: Int,
    onClick: () -> Unit,
    distanceUnit: DistanceUnit,
    timePeriod: TimePeriod? = null
) {
    val context = LocalContext.current

    // Resolves string resource ids through the current context; it is passed to metric so that
    // unit names can be looked up.
    val t: (Int) -> String = { id -> context.getString(id) }

    // The clickable modifier sits on the full-width box, so a tap anywhere across the row calls
    // onClick.
    Box(
        modifier = Modifier
            .clickable(onClick = { onClick() })
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Avatar(
                avatar = avatar,
                size = 48.dp,
            )

            // Weight 1 gives this column the leftover width, which pushes the place text to the
            // row's trailing edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    avatar.name(),
                    style = MaterialTheme.typography.titleMedium,
                )

                // Win counts (no score option) are labelled by their period, e.g. "3 weekly wins".
                val metric = scoreBy?.metric(t, distanceUnit) ?: timePeriod?.title() ?: ""
                Text("${PrettyNumberFormatter.prettyFormat(score)} ${metric.lowercase()}")
            }

            // Only the digits get the titleLarge style, and the suffix appended after the styled
            // block keeps the default style.
            val placeText = buildAnnotatedString {
                withStyle(style = MaterialTheme.typography.titleLarge.toSpanStyle()) {
                    append(place.toString())
                }
                append(getNumberSuffix(place))
            }

            Text(
                placeText
            )
        }
    }
}

fun getNumberSuffix(number: Int): String {
    // If the current language is Portuguese, show the suffix 'º' instead of 'th', 'st', 'nd', 'rd'.
    if (listOf("pt", "pt-BR", "pt-PT").contains(Locale.current.language)) {
        return "\u00ba"
    }

    // Checked before the last digit so that 11, 12, 13 and also 112 take "th" rather than "st",
    // "nd" or "rd".
    if (number % 100 in 11..13) {
        return "th"
    }

    // Uses the last digit, so 22 % 10 = 2 gives "22nd" and 101 % 10 = 1 gives "101st".
    return when (number % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
}
