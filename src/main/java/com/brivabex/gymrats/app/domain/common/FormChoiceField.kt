/*
 * Renders a read-only outlined text field that shows a ChoiceState's current choice and opens a
 * ChoiceDialog listing every case of that choice type. A released press on the field sets a local
 * isOpen flag. The dialog's close and selection callbacks clear that flag, and selection also
 * writes the picked value back into the state. The field reads its text, error message and error
 * flag from the same ChoiceState, so a new selection recomposes the field with the new value.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.input.KeyboardType
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.library.formbuilder.ChoiceState
import kotlinx.coroutines.launch

/**
 * Read-only form field that opens a choice dialog when pressed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T : Choice<T>> FormChoiceField(
    label: String,
    state: ChoiceState<T>,
    placeholder: (@Composable () -> Unit)? = null,
    distanceUnit: DistanceUnit,
) {
    val context = LocalContext.current
    // Maps a string resource id to text through the current Context. Each choice's description
    // gets it together with distanceUnit, so option labels are localized and can depend on the
    // unit.
    val translate = { id: Int -> context.getString(id) }

    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()

    // Remembered across recompositions. Only a released press sets it to true, and only the
    // dialog's close or selection callbacks set it back to false.
    var isOpen by remember {
        mutableStateOf(false)
    }

    val focusRequester = remember { FocusRequester() }
    // This same source is passed to the text field below, so the press events it emits are the
    // ones checked above. Remembering it keeps the collected flow stable across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // A released press opens the dialog; the source is then reset so the next press is detected again
    if (interactionSource.interactions.collectAsState(initial = PressInteraction.Cancel(PressInteraction.Press(
                    Offset.Zero))).value is PressInteraction.Release
    ) {
        // Changing this state during composition schedules a recomposition, and that pass renders
        // the dialog.
        isOpen = true
        interactionSource.tryEmit(PressInteraction.Cancel(PressInteraction.Press(
            Offset.Zero)))
    }

    // No text input service, so the keyboard never shows for this field
    CompositionLocalProvider(LocalTextInputService provides null) {
        OutlinedTextField(
                value = state.display(),
                onValueChange = { state.value = state.value },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusEvent {
                        if (it.isFocused) {
                            // bringIntoView is a suspending call, so it runs in the composition's
                            // remembered scope, which is cancelled when the field leaves
                            // composition.
                            scope.launch {
                                bringIntoViewRequester.bringIntoView()
                            }
                        }
                    },
                readOnly = true,
                label = { Text(label) },
                placeholder = placeholder,
                supportingText = {
                    if (state.errorMessage.isNotEmpty()) {
                        // The supporting text appears only for a non-empty message, while isError
                        // below follows hasError on its own.
                        Text(state.errorMessage)
                    }
                },
                isError = state.hasError,
                interactionSource = interactionSource,
                keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = KeyboardOptions.Default.imeAction,
                ),
                colors = OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = MaterialTheme.colorScheme.tertiary,
                ),
        )

        if (isOpen) {
            // The option list comes from allCases() on the current value, so the state must
            // already hold a value. Because the block runs only while isOpen is true, showSheet
            // always receives true here.
            ChoiceDialog(title = label,
                    showSheet = isOpen,
                    choices = state.value.allCases(),
                    display = {
                        it.description(translate,
                                distanceUnit)
                    },
                    closeSheet = {
                        isOpen = false
                    },
                    onSelection = {
                        isOpen = false
                        state.value = it
                    }
            )
        }
    }
}
