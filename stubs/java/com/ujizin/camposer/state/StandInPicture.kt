// A stand-in for the camposer library (io.github.ujizin:camposer), not the real one: no registry
// serves it, so this holds only the members the app calls, over the served androidx.camera classes.
package com.ujizin.camposer.state

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * A plain stand-in of the picture a camera takes, for a device with no camera: a small evenly
 * coloured JPEG, handed over as CameraX hands a capture (an ImageProxy over an android.media.Image
 * of format JPEG whose one plane holds the encoded bytes).
 */
internal object StandInPicture {
    private const val WIDTH = 120
    private const val HEIGHT = 160

    fun capture(): ImageProxy {
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GRAY)
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        return Proxy(JpegImage(bytes))
    }

    private class JpegImage(private val bytes: ByteArray) : Image() {
        private val created = System.nanoTime()
        private val plane = object : Plane() {
            override fun getRowStride(): Int = 0
            override fun getPixelStride(): Int = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }

        override fun getFormat(): Int = ImageFormat.JPEG
        override fun getWidth(): Int = WIDTH
        override fun getHeight(): Int = HEIGHT
        override fun getTimestamp(): Long = created
        override fun getTransform(): Int = 0
        override fun getScalingMode(): Int = 0
        override fun getPlanes(): Array<Plane> = arrayOf(plane)
        /**
         * Unlike a real Image, closing here frees nothing, so the planes stay readable after
         * close.
         */
        override fun close() {}
    }

    private class Proxy(private val image: JpegImage) : ImageProxy {
        private var cropRect = Rect(0, 0, WIDTH, HEIGHT)
        private val planes = arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
            override fun getRowStride(): Int = 0
            override fun getPixelStride(): Int = 0
            override fun getBuffer(): ByteBuffer = image.planes[0].buffer
        })
        private val info = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp(): Long = image.timestamp
            // Rotation is fixed at 0 and no Exif data is written, where a real capture reports the
            // sensor's rotation and fills in its Exif data.
            override fun getRotationDegrees(): Int = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }

        override fun close() = image.close()
        override fun getCropRect(): Rect = cropRect
        override fun setCropRect(rect: Rect?) { cropRect = rect ?: Rect(0, 0, WIDTH, HEIGHT) }
        override fun getFormat(): Int = ImageFormat.JPEG
        override fun getHeight(): Int = HEIGHT
        override fun getWidth(): Int = WIDTH
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = planes
        override fun getImageInfo(): ImageInfo = info
        override fun getImage(): Image = image
    }
}
