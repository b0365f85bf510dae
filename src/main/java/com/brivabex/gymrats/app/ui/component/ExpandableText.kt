/*
 * Renders text capped at four lines with an ellipsis, and adds a tappable "more" label when that
 * layout overflows. The Text's layout result feeds a derived flag that shows the label, and
 * tapping it sets an expanded flag that lifts the cap.
 */
package com.brivabex.gymrats.app.ui.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R

@Composable
fun ExpandableText(text: String, modifier: Modifier = Modifier) {
    // This is null until Text first lays out, so the label stays hidden before measurement.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // Only offer "more" once the collapsed text actually overflows its line limit
    val isExpandable by remember {
        derivedStateOf { textLayoutResult?.didOverflowHeight ?: false }
    }
    // Nothing here sets this back to false, so the text stays fully shown once tapped.
    var isExpanded by remember { mutableStateOf(false) }
    val more = stringResource(R.string.more)
    val moreText = buildAnnotatedString {
        pushStyle(SpanStyle(color = MaterialTheme.colorScheme.secondary))
        append(more)
    }

    Column(
        modifier = modifier,
    ) {
        Text(
            text = text,
            modifier = Modifier.animateContentSize(),
            maxLines = if (isExpanded) Int.MAX_VALUE else 4,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = { textLayoutResult = it }
        )
        // After expansion the new layout no longer overflows, so the label disappears. For
        // example, six lines show as four plus "more", then all six without it.
        if (isExpandable) {
            Spacer(Modifier.height(5.dp))
            // The tap offset is ignored, so a tap anywhere on the label expands the text.
            ClickableText(
                text = moreText,
                style = MaterialTheme
                    .typography
                    .bodyLarge
                    .copy(fontWeight = FontWeight.SemiBold),
                onClick = { isExpanded = true }
            )
        }
    }
}
