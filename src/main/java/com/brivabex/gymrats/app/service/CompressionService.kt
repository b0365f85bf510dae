/*
 * Turns a bitmap, or an image read through a content URI, into JPEG bytes near a byte budget, and
 * returns them with the pixel size used. The public compress overloads switch to the Default
 * dispatcher. URI input is decoded and turned upright from its EXIF orientation. Every path then
 * meets in optimized, which caps the width at 2340 pixels and passes the scaled bitmap to a binary
 * search over JPEG quality. A null result comes from a URI that could not be opened or decoded.
 */
package com.brivabex.gymrats.app.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Size

import java.io.ByteArrayOutputStream
import java.io.IOException

import kotlin.math.absoluteValue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompressionService {
    /**
     * Default byte budget for the overloads that take no targetSize; jpegFromBitmap accepts any
     * result within its tolerance of this value.
     */
    private val targetSize = 1_250_000
    
    suspend fun compress(image: Bitmap): Pair<ByteArray, Size>? = withContext(Dispatchers.Default) {
        return@withContext optimized(image)
    }

    suspend fun compress(image: Uri, context: Context): Pair<ByteArray, Size>? = withContext(Dispatchers.Default) {
        // An image that could not be opened or decoded ends here with null instead of an
        // exception.
        val bitmap = getBitmapFromUri(image, context) ?: return@withContext null
        return@withContext optimized(bitmap)
    }

    /**
     * Like compress(image, context), aiming at a JPEG of about targetSize bytes instead.
     */
    suspend fun compress(image: Uri, context: Context, targetSize: Int): Pair<ByteArray, Size>? = withContext(Dispatchers.Default) {
        val bitmap = getBitmapFromUri(image, context) ?: return@withContext null
        return@withContext optimized(bitmap, targetSize)
    }

    private fun getBitmapFromUri(uri: Uri, context: Context): Bitmap? {
        try {
            context.contentResolver.openInputStream(uri).use { inputStream ->
                val bitmap = BitmapFactory.decodeStream(inputStream)
                // The rotation is read from a second stream that getRotationFromUri opens itself,
                // because decoding has already consumed this one.
                val rotation = getRotationFromUri(uri, context)
                // Zero means no rotation applies, so the decoded bitmap is returned unchanged.
                return if (rotation != 0) rotate(bitmap!!, rotation) else bitmap
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun getRotationFromUri(uri: Uri, context: Context): Int {
        var rotation = 0
        try {
            // Only the three pure rotation values are mapped; normal, missing, mirrored or
            // transposed orientations all leave rotation at 0.
            context.contentResolver.openInputStream(uri).use { inputStream ->
                when (ExifInterface(inputStream!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return rotation
    }

    private fun rotate(bitmap: Bitmap, rotation: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        // Filtering smooths the resampled pixels; for 90 and 270 degrees the result has its width
        // and height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun optimized(image: Bitmap, targetSize: Int = this.targetSize): Pair<ByteArray, Size>? {
        // Scale down to at most 2340 px wide, keeping the aspect ratio
        val widthBiggerBy = 2340f / image.width.toFloat()
        // Example: a 4680 x 3510 image gives a factor of 0.5 and becomes 2340 x 1755, while a 1080
        // px wide image gives a factor above 1 and keeps its size.
        val size = if (widthBiggerBy > 1) {
            Size(image.width, image.height)
        } else {
            Size((image.width * widthBiggerBy).toInt(), (image.height * widthBiggerBy).toInt())
        }
        
        val bitmap = Bitmap.createScaledBitmap(image, size.width, size.height, true)
        val data = jpegFromBitmap(bitmap, targetSize)
        // The returned Size is the scaled size, so it matches the pixels actually encoded.
        return data?.let { Pair(it, size) }
    }

    // Binary search on the JPEG quality until the output size is within tolerance of targetSize
    private fun jpegFromBitmap(bitmap: Bitmap, targetSize: Int, tolerance: Int = 100_000, maxIterations: Int = 10): ByteArray? {
        var minQuality = 0.0
        var maxQuality = 1.0
        var optimalQualityBytes: ByteArray? = null

        // With the defaults the accepted window is 1,150,000 to 1,350,000 bytes. The first try
        // uses quality 50. A file that is too large moves the upper bound down to that quality,
        // and one that is too small moves the lower bound up.
        repeat(maxIterations) {
            val quality = (minQuality + maxQuality) / 2
            val outputStream = ByteArrayOutputStream()
            // The quality is truncated to an int, so once the interval is narrower than 0.01,
            // after about seven halvings, later rounds can encode at a quality already tried.
            bitmap.compress(Bitmap.CompressFormat.JPEG, (quality * 100).toInt(), outputStream)
            val bytes = outputStream.toByteArray()
            // This keeps the latest attempt, not the closest one, so when the target is missed the
            // result is whatever the last round produced.
            optimalQualityBytes = bytes

            val fileSize = bytes.size
            val difference = fileSize - targetSize

            if (difference.absoluteValue <= tolerance) return bytes

            if (difference > 0) maxQuality = quality else minQuality = quality
        }

        // This is reached only when no round landed within tolerance; the result is null only if
        // maxIterations is zero.
        return optimalQualityBytes
    }
}
