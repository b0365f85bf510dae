/*
 * Shows a generic bottom-sheet picker: ChoiceDialog opens a modal sheet with an optional bold
 * title and one clickable Item row per choice, labelled by display. The caller owns visibility
 * through showSheet and closeSheet. Dismissing the sheet calls closeSheet, but tapping a row only
 * calls onSelection, so the caller must close the sheet itself if it should hide after a pick.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : Choice<T>> ChoiceDialog(
    title: String?,
    showSheet: Boolean,
    choices: List<T>,
    display: (T) -> String,
    onSelection: (T) -> Unit,
    closeSheet: () -> Unit,
) {
    // Remembered outside the showSheet check, so the same state object is kept across
    // recompositions whether or not the sheet is shown.
    val sheetState = rememberModalBottomSheetState()
    // When showSheet is false, no sheet is composed at all.
    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = { closeSheet() },
            sheetState = sheetState,
            // The sheet is shown without the default drag handle
            dragHandle = {},
            content = {
                if (title != null) {
                    // A null title skips this header entirely, so the rows start at the top of the
                    // sheet.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 10.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            text = title,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Black,
                        )
                    }
                }
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Rows keep the list's order; with an empty list, only the spacer below is
                    // shown.
                    choices.forEach { choice ->
                        Item(
                            text = display(choice),
                            onClick = { onSelection(choice) },
                        )
                    }
                    // Leaves at least 30dp of space below the last row.
                    Spacer(
                        Modifier.heightIn(min = 30.dp)
                    )
                }
            }
        )
    }
}

@Composable
fun Item(text: String, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded row, not just the text, responds to
    // taps.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
