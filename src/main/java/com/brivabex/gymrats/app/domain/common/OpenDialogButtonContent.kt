/*
 * Draws a CANCEL button in the secondary button colors that only sets dialogOpen to false, closing
 * the dialog without passing any time on.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
private fun OpenDialogButtonContent(
    dialogOpen: MutableState<Boolean>
) {
    Button(
        onClick = {
            dialogOpen.value = false
        },
        colors = ButtonStyle.secondaryColors()
    ) {
        Text("CANCEL")
    }

}
