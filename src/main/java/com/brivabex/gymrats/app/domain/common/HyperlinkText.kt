/*
 * Builds text in which chosen substrings are coloured as links and tagged with a target string,
 * then maps taps back to that target. linkText and links are parallel lists: the entry at each
 * index in links is the annotation for the phrase at the same index in linkText. The tap handler
 * looks up annotations at the tapped character offset, so only characters inside a tagged range
 * trigger onClick.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import com.brivabex.gymrats.app.ui.theme.AppColor

@Composable
fun HyperlinkText(
    modifier: Modifier = Modifier,
    fullText: String,
    textAlign: TextAlign? = null,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
    linkText: List<String>,
    linkTextColor: Color = AppColor.brand,
    links: List<String> = emptyList(),
    onClick: (String) -> Unit
) {
    val annotatedString = buildAnnotatedString {
        pushStyle(SpanStyle(color = MaterialTheme.colorScheme.onBackground))
        append(fullText)

        // Only the first occurrence of each phrase is found; for fullText "Read terms and terms"
        // and link "terms", the styled and tagged range covers offsets 5 to 10.
        linkText.forEachIndexed { index, link ->
            val startIndex = fullText.indexOf(link)
            val endIndex = startIndex + link.length
            addStyle(SpanStyle(color = linkTextColor), startIndex, endIndex)
            addStringAnnotation(
                tag = "route-link",
                annotation = links[index],
                start = startIndex,
                end = endIndex
            )
        }
        addStyle(SpanStyle(), 0, fullText.length)
    }

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style.copy(textAlign = textAlign ?: TextAlign.Unspecified),
        onClick = { offset ->
            annotatedString.getStringAnnotations(
                tag = "route-link",
                start = offset,
                end = offset
            )
                .firstOrNull()?.let { annotation ->
                    onClick(annotation.item)
                }
        }
    )
}
