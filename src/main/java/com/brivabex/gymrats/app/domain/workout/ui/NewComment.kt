/*
 * Renders a one-line comment composer: the account's avatar, a text field with an "Aa"
 * placeholder, and a send button. Typed text is kept in saveable state and passed to onSubmit only
 * when the button is clicked. The caller drives the rest through two inputs: submittingComment
 * disables the button and swaps its label for a spinner, and a new non-null comment clears the
 * field and hides the keyboard. Focus changes and that reset both call scrollToBottom.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Comment
import com.brivabex.gymrats.app.domain.common.avatar.Avatar

@Composable
fun NewComment(
    comment: Comment?,
    account: Account,
    scrollToBottom: () -> Unit,
    onSubmit: (comment: String) -> Unit,
    submittingComment: Boolean
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Drives only the placeholder's visibility. Unlike the text, it uses plain remember, so it
    // starts false again after recreation.
    var textFieldFocusState by remember { mutableStateOf(false) }
    // The keyboard controller can be null, so hiding is a no-op then.
    val dismissIme = { keyboardController?.hide() }
    // TextFieldValue.Saver keeps both text and selection across configuration changes.
    var textFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }

    // Runs on every real focus transition, gaining or losing, so both scroll the list to the
    // bottom.
    fun onTextFieldFocused(focused: Boolean) {
        scrollToBottom()
        textFieldFocusState = focused
    }

    // A new latest comment means the submission went through: reset the input.
    LaunchedEffect(comment) {
        // The effect also runs on first composition. If comment is already non-null then, a
        // restored draft is cleared as well.
        if (comment != null) {
            dismissIme()
            textFieldValue = TextFieldValue()
            // Set directly so the placeholder can reappear at once, without waiting for a focus
            // callback.
            textFieldFocusState = false
            scrollToBottom()
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(avatar = account)
        Box(modifier = Modifier.weight(1f)) {
            // onFocusChanged also fires when first attached with isFocused false. Because this
            // starts false, that first call is filtered out, and only actual changes reach
            // onTextFieldFocused.
            var lastFocusState by remember { mutableStateOf(false) }
            BasicTextField(
                value = textFieldValue,
                onValueChange = { textFieldValue = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterStart)
                    .onFocusChanged { state ->
                        if (lastFocusState != state.isFocused) {
                            onTextFieldFocused(state.isFocused)
                        }
                        lastFocusState = state.isFocused
                    },
                textStyle = LocalTextStyle.current.copy(color = LocalContentColor.current),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                singleLine = true,
                cursorBrush = SolidColor(LocalContentColor.current)
            )
            val disabledText = MaterialTheme.colorScheme.secondary
            // The placeholder shows only while the field is both empty and unfocused. Even a
            // single space hides it.
            if (textFieldValue.text.isEmpty() && !textFieldFocusState) {
                Text(
                    text = "Aa",
                    modifier = Modifier.align(Alignment.CenterStart),
                    style = MaterialTheme.typography.bodyLarge.copy(color = disabledText)
                )
            }
        }
        val buttonTextColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        val colors = ButtonDefaults.buttonColors(
            disabledContainerColor = Color.Transparent,
            disabledContentColor = buttonTextColor
        )
        // Blank input such as "   " keeps the button disabled, but non-blank text is submitted as
        // typed, untrimmed. While submittingComment is true the button stays disabled, so it
        // cannot send the same text twice.
        val buttonsEnabled = textFieldValue.text.isNotBlank() && !submittingComment
        val borderColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
        // The outline is drawn only in the disabled state, where the container is transparent. The
        // enabled button uses the theme's filled colours with no border.
        val border = if (!buttonsEnabled) {
            BorderStroke(1.dp, borderColor)
        } else {
            null
        }
        Button(
            onClick = {
                onSubmit(textFieldValue.text)
            },
            modifier = Modifier.height(36.dp),
            enabled = buttonsEnabled,
            colors = colors,
            border = border,
            contentPadding = PaddingValues(0.dp)
        ) {
            // The spinner is narrowed to 20dp and nudged down with top padding to sit inside the
            // 36dp-high button, which has zero content padding.
            if (submittingComment) {
                Box(contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .width(20.dp)
                            .padding(top = 8.dp),
                        strokeWidth = 2.dp
                    )
                }
            } else {
                // Horizontal padding is added here because the button's own content padding is
                // zero.
                Text(text = stringResource(id = R.string.send), modifier = Modifier.padding(horizontal = 16.dp))
            }
        }
    }
}
