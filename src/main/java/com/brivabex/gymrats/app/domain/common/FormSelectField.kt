/*
 * Provides a generic pick-one form field: a read-only text field that opens a modal bottom sheet
 * of choices. A tap is detected through the field's interaction source and sets a local flag that
 * composes the sheet. Choosing an entry clears the flag and hands the entry to onTap. The field
 * only ever shows textFor(value), so the caller must store the picked entry and pass it back as
 * value.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Read-only form field showing textFor(value); a tap opens a sheet listing [list], and picking an
 * entry closes it and reports the entry through [onTap].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> FormSelectField(
    hint: String,
    value: T?,
    list: List<T>,
    textFor: (T?) -> String,
    onTap: (T) -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    var showSheet by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    val interactionSource = remember { MutableInteractionSource() }
    // The initial Cancel keeps the sheet closed on first composition, since no Release has been
    // seen yet.
    val interactions by interactionSource.interactions.collectAsState(
        initial = PressInteraction.Cancel(PressInteraction.Press(Offset.Zero))
    )

    // A tap on the read-only field opens the sheet; the release is then reset so the next tap is
    // seen again.
    if (interactions is PressInteraction.Release) {
        showSheet = true
        // Resetting to Cancel stops every later recomposition from reopening the sheet after it is
        // dismissed.
        interactionSource.tryEmit(PressInteraction.Cancel(PressInteraction.Press(Offset.Zero)))
    }

    // With no text input service, focusing the field opens no keyboard.
    CompositionLocalProvider(LocalTextInputService provides null) {
        OutlinedTextField(
            value = textFor(value),
            onValueChange = {},
            modifier = modifier,
            readOnly = true,
            label = { Text(hint) },
            interactionSource = interactionSource,
            colors = OutlinedTextFieldDefaults.colors(
                unfocusedBorderColor = MaterialTheme.colorScheme.tertiary
            )
        )
    }

    if (showSheet) {
        // Dismissing by swipe or by tapping outside only clears the flag; onTap is not called. The
        // empty dragHandle means no handle is drawn.
        ModalBottomSheet(
            onDismissRequest = { showSheet = false },
            sheetState = sheetState,
            dragHandle = {},
        ) {
            // The hint is repeated as the sheet's heading, in large black-weight text.
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(text = hint, fontSize = 20.sp, fontWeight = FontWeight.Black)
            }
            // The column scrolls so long lists stay reachable, but every entry is composed at
            // once, not lazily.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // textFor also labels each entry and never gets null here; in the field it gets
                // null when no value is set.
                list.forEach { entry ->
                    Item(
                        text = textFor(entry),
                        onClick = {
                            showSheet = false
                            onTap(entry)
                        },
                    )
                }
                // Keeps the last entry at least 30 dp clear of the sheet's bottom edge.
                Spacer(Modifier.heightIn(min = 30.dp))
            }
        }
    }
}
