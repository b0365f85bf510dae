/*
 * Shows a dialog that previews an image picked for a chat message, with Send and Cancel buttons.
 * Send passes the same uri back to the caller. The preview keeps the image's shape by decoding the
 * full bitmap from the content resolver once per uri. Only the bitmap's width and height are used.
 * Dismissing the dialog counts as cancelling.
 */
package com.brivabex.gymrats.app.domain.chat.ui

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import java.io.IOException

@Composable
fun SendImagePreview(uri: Uri, onCancel: () -> Unit, onSend: (Uri) -> Unit) {
    val context = LocalContext.current
    // Keyed on uri, so decoding runs again only when a different uri arrives, not on every
    // recomposition; it runs on the composing thread.
    val bitmap = remember(uri) {
        bitmap(uri, context.contentResolver)
    }

    // Tapping outside or pressing back calls onCancel, the same as the Cancel button.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            Button(
                onClick = {
                    onSend(uri)
                }
            ) {
                Text(text = "Send")
            }

        },
        dismissButton = {
            Button(
                onClick = onCancel,
                colors = ButtonStyle.secondaryColors(),
            ) {
                Text(text = "Cancel")
            }
        },
        text = {
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // A 1200x800 image gives a ratio of 1.5, so the 300dp-wide preview is 200dp tall.
                ShimmerImage(
                    imageUrl = uri,
                    modifier = Modifier
                        .width(300.dp)
                        .align(Alignment.Center)
                        .clip(RoundedCornerShape(10.dp))
                        // Falls back to a square when the image could not be decoded
                        .aspectRatio(
                            (bitmap?.width?.toFloat() ?: 1f) /
                                    (bitmap?.height?.toFloat() ?: 1f)
                        ),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    )
}

/**
 * Opens the uri read-only and decodes it. Returns null if the resolver gives no descriptor, an
 * IOException is thrown, or the data cannot be decoded as an image.
 */
fun bitmap(uri: Uri, contentResolver: ContentResolver): Bitmap? {
    try {
        contentResolver.openFileDescriptor(uri, "r")?.let { parcelFileDescriptor ->
            val fileDescriptor = parcelFileDescriptor.fileDescriptor ?: return null
            val image: Bitmap? = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            // The decoded bitmap holds its pixels in memory, so the descriptor can be closed
            // before returning it.
            parcelFileDescriptor.close()
            return image
        }
    } catch (e: IOException) {
        return null
    }
    // Reached when openFileDescriptor returns null.
    return null
}
