/*
 * Shows a message bar made of a text field and a selector row, with an image picker behind the
 * PHOTO selector. The typed text lives in local state and is passed to onMessageSent, then
 * cleared. Choosing PHOTO launches the system picker from an effect, and any picked Uri goes to
 * onPickedImage. Focusing the field, sending, picking an image or pressing back all return the
 * selector to NONE.
 */
package com.brivabex.gymrats.app.domain.chat.ui

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

@Composable
fun MessageInput(
    onMessageSent: (String) -> Unit,
    modifier: Modifier = Modifier,
    onPickedImage: (Uri) -> Unit,
    resetScroll: () -> Unit = {}
) {
    // Plain remember, so the focus flag resets on recreation, while the selector and text below
    // use rememberSaveable and survive configuration changes.
    var textFieldFocusState by remember { mutableStateOf(false) }

    var currentInputSelector by rememberSaveable { mutableStateOf(InputSelector.NONE) }
    var textState by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }

    // Picks a single image; the selector is reset whether or not one was chosen
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = {
            currentInputSelector = InputSelector.NONE
            if (it != null) {
                onPickedImage(it)
            }
        }
    )
    // Keyed on the selector, so the picker launches once each time the value becomes PHOTO; the
    // result callback sets it back to NONE, which lets a later PHOTO choice relaunch it.
    LaunchedEffect(key1 = currentInputSelector) {
        if (currentInputSelector == InputSelector.PHOTO) {

            launcher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
    }

    // The back handler exists only while a selector is open, so back first closes it; with NONE
    // the press passes to other handlers.
    if (currentInputSelector != InputSelector.NONE) {
        BackHandler { currentInputSelector = InputSelector.NONE }
    }

    Surface(
        tonalElevation = 2.dp,
    ) {
        Column(modifier = modifier.then(Modifier), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Divider(
                modifier = Modifier,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f)
            )

            MessageTextInput(
                onTextChanged = { textState = it },
                textFieldValue = textState,
                onTextFieldFocused = { focused ->
                    if (focused) {
                        // Gaining focus closes any open selector and scrolls to the bottom; losing
                        // focus only updates the flag.
                        currentInputSelector = InputSelector.NONE
                        resetScroll()
                    }
                    textFieldFocusState = focused
                },
                focusState = textFieldFocusState
            )

            // Send is enabled only for non-blank text, so "  " keeps it disabled, but the
            // untrimmed text is what gets sent.
            MessageInputSelector(
                onSelectorChange = { currentInputSelector = it },
                sendMessageEnabled = textState.text.isNotBlank(),
                onMessageSent = {
                    onMessageSent(textState.text)
                    // Reset text field and close keyboard
                    textState = TextFieldValue()
                    // Move scroll to bottom
                    resetScroll()
                    currentInputSelector = InputSelector.NONE
                },
                currentInputSelector
            )

        }
    }
}
