/*
 * Decodes camera JPEG bytes, then reads the EXIF orientation from the same bytes and makes a
 * rotated copy only when the tag asks for a turn.
 */
package com.brivabex.gymrats.app.domain.workout_camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.ByteArrayInputStream

/**
 * Decodes JPEG bytes and turns the picture upright by its EXIF orientation, as the camera stores
 * it sideways with a rotation tag. Bytes that do not decode give null; a missing or unreadable
 * tag leaves the picture as decoded.
 */
fun ByteArray.decodeToBitmapWithRotation(): Bitmap? {
    val bitmap = BitmapFactory.decodeByteArray(this, 0, size) ?: return null
    val degrees = try {
        // A fresh stream over the same bytes is used; when there is no tag, the picture counts as
        // normal.
        when (ExifInterface(ByteArrayInputStream(this)).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    } catch (e: Exception) {
        0f
    }
    // An unrotated picture is returned as decoded, with no copy made.
    if (degrees == 0f) {
        return bitmap
    }
    val matrix = Matrix().apply { postRotate(degrees) }
    // At 90 or 270 degrees the copy has its width and height swapped.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
