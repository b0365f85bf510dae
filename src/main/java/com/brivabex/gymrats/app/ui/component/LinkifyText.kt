package com.brivabex.gymrats.app.ui.component

import android.util.Patterns
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

private const val URL_TAG = "URL"

/**
 * Text whose web addresses are underlined and clickable. A tap on one calls [onClickLink] with the
 * address; one written without a scheme gets "https://" in front. An unspecified [textColor] takes
 * the ambient content color.
 */
@Composable
fun LinkifyText(
    text: String,
    textColor: Color,
    modifier: Modifier = Modifier,
    onClickLink: (String) -> Unit,
) {
    val color = textColor.takeOrElse { LocalContentColor.current }
    val annotatedString = remember(text) {
        buildAnnotatedString {
            append(text)
            val matcher = Patterns.WEB_URL.matcher(text)
            while (matcher.find()) {
                val link = matcher.group()
                val url = if (link.contains("://")) link else "https://$link"
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), matcher.start(), matcher.end())
                addStringAnnotation(tag = URL_TAG, annotation = url, start = matcher.start(), end = matcher.end())
            }
        }
    }

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = LocalTextStyle.current.copy(color = color),
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = URL_TAG, start = offset, end = offset)
                .firstOrNull()
                ?.let { onClickLink(it.item) }
        }
    )
}
