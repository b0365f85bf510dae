/*
 * Shows a workout photo for review above a black bar with a reject button and an accept button.
 * Two public overloads, one for a Bitmap and one for a Uri, both forward to a private renderer
 * that takes the image as Any? and chooses how to draw it by its runtime type. Both are
 * ColumnScope extensions, so they must be called inside a Column, whose leftover height the button
 * bar takes.
 */
package com.brivabex.gymrats.app.domain.workout_camera.ui

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.ui.component.ShimmerImage

@Composable
fun ColumnScope.WorkoutImageReview(
    bitmap: Bitmap,
    onYes: () -> Unit,
    onNo: () -> Unit,
) = WorkoutImageReviewImpl(bitmap, onYes, onNo)

@Composable
fun ColumnScope.WorkoutImageReview(
    uri: Uri,
    onYes: () -> Unit,
    onNo: () -> Unit,
) = WorkoutImageReviewImpl(uri, onYes, onNo)

/**
 * A null image returns early, so neither the picture nor the buttons appear. Any other type that
 * is not a Uri or Bitmap draws no picture but still shows the buttons.
 */
@Composable
private fun ColumnScope.WorkoutImageReviewImpl(
    anything: Any?,
    onYes: () -> Unit,
    onNo: () -> Unit,
) {
    if (anything == null) {
        return
    }

    if (anything is Uri) {
        // Both branches size the picture to full width at a 3:4 ratio, so a 360dp-wide column
        // gives a 480dp-tall image. ContentScale.Fit keeps the whole photo visible inside that
        // box.
        ShimmerImage(
            imageUrl = anything,
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(3f / 4f),
            contentScale = ContentScale.Fit,
        )
    } else if (anything is Bitmap) {
        Image(
            bitmap = anything.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(3f / 4f),
        )
    }

    // weight(1f) lets the bar fill the height the column has left below the image.
    Row(
        modifier = Modifier.background(Color.Black)
            .weight(1f)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Close calls onNo and Check calls onYes; neither icon has a content description.
        IconButton(onClick = onNo) {
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(30.dp)
            )
        }

        IconButton(onClick = onYes) {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(30.dp)
            )
        }
    }


}
