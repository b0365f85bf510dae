/*
 * Shows a challenge's start and end dates in one full-width row, each as a bold localized label
 * followed by the formatted date. The labels are read outside the remember blocks because
 * stringResource is a composable call and cannot run inside the non-composable builder lambdas.
 */
package com.brivabex.gymrats.app.domain.challenge.details.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import java.time.format.DateTimeFormatter

@Composable
fun ProgressDates(challenge: Challenge) {
    val startsTitle = stringResource(R.string.starts)
    val finishesTitle = stringResource(R.string.finishes)

    // Rebuilt only when the start date changes. The leading space in the pattern separates the
    // bold label from the date, and the month name is spelled out in the default locale.
    val startString = remember(challenge.start_date) {
        buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(startsTitle)
            }
            append(challenge.start_date.format(DateTimeFormatter.ofPattern(" MMMM d, yyyy")))
        }
    }
    // Built the same way as the start text, keyed on the end date.
    val endString = remember(challenge.end_date) {
        buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(finishesTitle)
            }
            append(challenge.end_date.format(DateTimeFormatter.ofPattern(" MMMM d, yyyy")))
        }
    }
    // SpaceBetween pushes the start text to the left edge and the end text to the right edge.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(startString,
            style = MaterialTheme.typography.bodySmall,)
        Text(endString,
            style = MaterialTheme.typography.bodySmall,)
    }
}
