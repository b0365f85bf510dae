/*
 * Draws the chat input's control row. It keeps no state: the current selector and whether sending
 * is allowed come in as parameters, and taps go back out through onSelectorChange and
 * onMessageSent.
 */
package com.brivabex.gymrats.app.domain.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R

/**
 * The row under the text field: the photo button, which opens the picker, and the send button,
 * enabled only while there is text to send.
 */
@Composable
fun MessageInputSelector(
    onSelectorChange: (InputSelector) -> Unit,
    sendMessageEnabled: Boolean,
    onMessageSent: () -> Unit,
    currentInputSelector: InputSelector,
    modifier: Modifier = Modifier
) {
    // A fixed 72dp height with 8dp side padding; items start at the left and are centered
    // vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Always reports PHOTO, even when PHOTO is already current; selected is true only while
        // PHOTO is the current selector.
        MessageInputSelectorButton(
            onClick = { onSelectorChange(InputSelector.PHOTO) },
            icon = painterResource(R.drawable.ic_photo),
            description = "Photo",
            selected = currentInputSelector == InputSelector.PHOTO
        )

        // The weighted spacer takes all free width, which pushes the send button to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))

        // onMessageSent takes no text; this row never sees the message, and the button is disabled
        // whenever sendMessageEnabled is false.
        Button(
            onClick = onMessageSent,
            enabled = sendMessageEnabled,
            modifier = Modifier.padding(end = 8.dp)
        ) {
            Text("Send")
        }
    }
}
