/*
 * A controlled text field for chat messages: the caller owns the TextFieldValue and the focus
 * flag, and gets every edit and focus change back through callbacks, so the field draws whatever
 * state it is handed. The hint is a separate Text drawn over the field in the same Box, not a
 * placeholder of the field itself, and its visibility depends on the focus the caller passes back
 * in.
 */
package com.brivabex.gymrats.app.domain.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * The text field of the message input. The hint shows while it is empty and not focused; the
 * field reports focus changes so the input can close an open selector.
 */
@Composable
fun MessageTextInput(
    onTextChanged: (TextFieldValue) -> Unit,
    textFieldValue: TextFieldValue,
    onTextFieldFocused: (Boolean) -> Unit,
    focusState: Boolean
) {
    // heightIn bounds the box between 56dp and 160dp, while maxLines = 6 stops the field from
    // growing past six lines and scrolls within them instead.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp, max = 160.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Text color and cursor both follow LocalContentColor, so they match the content color of
        // the surrounding surface. ImeAction.Default with no keyboard actions means the keyboard's
        // action key never sends anything.
        BasicTextField(
            value = textFieldValue,
            onValueChange = onTextChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .semantics { contentDescription = "Message" }
                .onFocusChanged { onTextFieldFocused(it.isFocused) },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Default
            ),
            textStyle = MaterialTheme.typography.bodyLarge.copy(color = LocalContentColor.current),
            cursorBrush = SolidColor(LocalContentColor.current),
            maxLines = 6
        )

        // Both conditions must hold, so the hint disappears as soon as the caller reports focus,
        // even before any text is typed.
        if (textFieldValue.text.isEmpty() && !focusState) {
            // Uses the same 16dp horizontal padding as the field's text, so the hint lines up
            // where typing begins.
            Text(
                text = "Message",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
