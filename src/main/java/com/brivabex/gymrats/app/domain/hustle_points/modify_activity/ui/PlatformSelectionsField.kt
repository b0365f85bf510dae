/*
 * Shows the current platform selections in a read-only, single-line outlined text field that acts
 * as a button: a finished press calls onTap, and no editing is possible. Press events come from a
 * remembered interaction source that is collected as state. When the field gains focus, a
 * bring-into-view request is launched.
 */
package com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Sports
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.PlatformSelections

import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PlatformSelectionsField(
    selections: PlatformSelections?,
    onTap: () -> Unit
) {
    // A null selections value shows the localized none string instead of an empty field.
    val selectionsString = selections?.display() ?: stringResource(R.string.none)
    val requester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    val textFieldFocusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }

    // A completed press on the read-only field counts as a tap; the state is then reset
    val interaction by interactionSource.interactions.collectAsState(
        PressInteraction.Cancel(PressInteraction.Press(Offset.Zero))
    )
    // This check runs during composition, so onTap fires on the recomposition that follows a
    // Release.
    if (interaction is PressInteraction.Release) {
        onTap()
        // The Cancel replaces the Release as the latest collected value, so the next recomposition
        // does not call onTap again; tryEmit is used because composition cannot suspend.
        interactionSource.tryEmit(PressInteraction.Cancel(PressInteraction.Press(Offset.Zero)))
    }

    // onValueChange ignores input and readOnly blocks typing, so the text changes only when
    // selections does.
    OutlinedTextField(
        value = selectionsString,
        onValueChange = {},
        label = {
            Icon(Icons.Default.Sports, null)
        },
        supportingText = {
            Icon(Icons.Default.ChevronRight, stringResource(R.string.next))
        },
        colors = OutlinedTextFieldDefaults.colors(unfocusedBorderColor = MaterialTheme.colorScheme.tertiary),
        interactionSource = interactionSource,
        singleLine = true,
        readOnly = true,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(textFieldFocusRequester)
            .onFocusEvent { event ->
                if (event.isFocused) {
                    // bringIntoView suspends, so it runs in the composition-bound scope, which
                    // cancels it if the field leaves composition.
                    coroutineScope.launch {
                        requester.bringIntoView()
                    }
                }
            },
    )
}
