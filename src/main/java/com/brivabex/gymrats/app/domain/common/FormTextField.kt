/*
 * Renders a Material 3 outlined text field bound to a TextFieldState: it shows state.value, passes
 * each edit to state.change, and shows state.errorMessage and error colours from state.hasError.
 * Secure fields get password keyboard options, masked text and an eye toggle in the trailing slot;
 * other fields show the caller's action there. The multiline flag switches between one line and
 * four to seven lines. Each focus gain launches a bring-into-view request in the composable's
 * coroutine scope.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState

import kotlinx.coroutines.launch

/**
 * When isEditable is false the field is read-only, so the user cannot type into it, but it can
 * still take focus.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FormTextField(
    label: String,
    state: TextFieldState,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    keyboardType: KeyboardType? = null,
    imeAction: ImeAction? = null,
    keyboardCapitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    secure: Boolean = false,
    multiline: Boolean = false,
    leadingIcon: @Composable (() -> Unit)? = null,
    action: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    isEditable: Boolean = true,
    keyboardOptions: KeyboardOptions? = null,
) {
    // Saved across configuration changes and starting as false, so secure text is masked until the
    // user taps the toggle.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // Remembered so that every focus event during recomposition targets the same requester
    // instance.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // The scope belongs to this composition, so launched requests are cancelled when the field
    // leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    // Non-secure fields copy the defaults and fall back to default keyboardType and imeAction when
    // those are null. Secure fields ignore keyboardType and keyboardCapitalization and force a
    // password keyboard with autocorrect off. Either result is unused whenever the caller passes
    // keyboardOptions.
    val kbOptions = if (!secure) KeyboardOptions.Default.copy(
        capitalization = keyboardCapitalization,
        keyboardType = keyboardType ?: KeyboardOptions.Default.keyboardType,
        imeAction = imeAction ?: KeyboardOptions.Default.imeAction
    ) else KeyboardOptions(
        autoCorrect = false,
        keyboardType = KeyboardType.Password,
        imeAction = imeAction ?: KeyboardOptions.Default.imeAction
    )
    OutlinedTextField(
        modifier = modifier
            .fillMaxWidth()
            // Scroll the field into view when it gains focus
            .onFocusEvent { focusState ->
                if (focusState.isFocused) {
                    // bringIntoView is a suspend function, so it is launched here rather than
                    // called from the non-suspending focus callback.
                    coroutineScope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
            },
        value = state.value,
        onValueChange = { state.change(it) },
        readOnly = !isEditable,
        textStyle = textStyle,
        label = { Text(label) },
        leadingIcon = leadingIcon,
        placeholder = placeholder,
        singleLine = !multiline,
        maxLines = if (multiline) 7 else 1,
        minLines = if (multiline) 4 else -1,
        supportingText = {
            if (state.errorMessage.isNotEmpty()) Text(text = state.errorMessage)
        },
        trailingIcon = {
            if (secure) {
                // The icon shows what a tap will do: eye-off while the text is visible, eye while
                // it is masked.
                val visibilityIcon =
                    if (passwordVisible) painterResource(id = R.drawable.ic_eye_off) else painterResource(
                        id = R.drawable.ic_eye
                    )
                val description = if (passwordVisible) "Hide password" else "Show password"
                // Flipping the saved flag recomposes the field, which swaps the icon, its
                // description and the visual transformation together.
                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                    Icon(painter = visibilityIcon, contentDescription = description)
                }
            } else {
                // For non-secure fields the caller's action fills the trailing slot; a null action
                // leaves it empty.
                action?.invoke()
            }
        },
        visualTransformation = if (secure && !passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
        // Options given by the caller replace the ones built above.
        keyboardOptions = keyboardOptions ?: kbOptions,

        colors = OutlinedTextFieldDefaults.colors(
            unfocusedBorderColor = MaterialTheme.colorScheme.tertiary
        ),
        isError = state.hasError
    )
}
