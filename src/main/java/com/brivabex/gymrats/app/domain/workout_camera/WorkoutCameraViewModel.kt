/*
 * Holds the workout photo chosen on the camera screen, either a captured frame decoded to a Bitmap
 * or a Uri picked from the library, and passes both on to LogWorkoutRepo. The repo is reset once,
 * when the view model is created. Captures arrive as CameraX frames, are converted off the main
 * thread from YUV_420_888 or JPEG into a Bitmap, and are published through cameraImage for the
 * screen to observe. Calling sim copies both current values into the repo and lets it pick the
 * next route.
 */
package com.brivabex.gymrats.app.domain.workout_camera

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.net.Uri
import androidx.camera.core.ImageProxy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.extension.active
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.repository.LogWorkoutRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class WorkoutCameraViewModel @Inject constructor(
    private val logWorkoutRepo: LogWorkoutRepo,
    appData: AppData,
    val arbitraryRepo: ArbitraryRepo,
    val navigator: Navigator
) : ViewModel() {

    /**
     * Holds the latest converted capture, or null when the capture was cleared or could not be
     * decoded.
     */
    var cameraImage = MutableStateFlow<Bitmap?>(null)
    var libraryPhoto = MutableStateFlow<Uri?>(null)

    /**
     * The repo is reset with the active entries of the cached challenge list, or an empty list
     * when nothing is cached yet.
     */
    init {
        viewModelScope.launch {
            logWorkoutRepo.reset(
                appData
                    .challengeList
                    .cacheData
                    ?.data()
                    ?.active()
                    .orEmpty()
            )
        }
    }

    fun close() {
        navigator.pop()
    }

    fun imageCaptured(image: ImageProxy?) {
        if (image != null) {
            viewModelScope.launch {
                // Runs on the Default dispatcher because the per-pixel copy and the JPEG round
                // trip in convertImage are CPU-heavy.
                withContext(Dispatchers.Default) {
                    // Closed once converted, which frees the capture for the next one. A capture
                    // with no image clears the preview.
                    cameraImage.value = image.use { it.image?.let(::convertImage) }
                }
            }
        } else {
            // Runs on the caller's thread, so a null capture clears the preview at once.
            cameraImage.value = null
        }
    }

    fun mediaPicked(uri: Uri?) {
        libraryPhoto.value = uri
    }

    /**
     * Both values are copied into the repo before nextStep launches, so the repo decides with
     * whatever is shown at tap time. nextStep picks one of the two navigation callbacks.
     */
    fun sim() {
        logWorkoutRepo.cameraImage = cameraImage.value
        logWorkoutRepo.libraryPhoto = libraryPhoto.value
        viewModelScope.launch {
            logWorkoutRepo.nextStep(
                null,
                gotoActivitySelection = { navigator.navigateTo(Route.SelectActivity(it, "initial", null)) },
                gotoLogWorkout = { navigator.navigateTo(Route.LogWorkout) }
            )
        }
    }

    /**
     * The Image is closed once it is converted. Any format other than YUV_420_888 or JPEG throws
     * from inside the coroutine started by imageCaptured.
     */
    private fun convertImage(image: Image): Bitmap? {
        val bitmap = image.use {
            when (it.format) {
                ImageFormat.YUV_420_888 -> convertYUV420ToBitmap(it)
                // A JPEG frame carries the whole compressed image in its first plane.
                ImageFormat.JPEG -> convertJpegToBitmap(it.planes[0].buffer)
                else -> throw UnsupportedOperationException("Unsupported image format: ${it.format}")
            }
        }

        return bitmap
    }

    private fun convertJpegToBitmap(buffer: ByteBuffer): Bitmap? {
        // Copies from the buffer's position to its limit, so a buffer that was already read yields
        // fewer bytes.
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        return bytes.decodeToBitmapWithRotation()
    }

    // Copies the Y plane followed by interleaved V and U samples, honouring row and pixel
    // strides, and treats the result as NV21.
    private fun convertYUV420ToBitmap(image: Image): Bitmap? {
        val yPlane = image.planes[0]
        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        val yBuffer = yPlane.buffer // Y
        val uBuffer = uPlane.buffer // U
        val vBuffer = vPlane.buffer // V

        val width = image.width
        val height = image.height
        // The buffer holds full-size luma plus one V and one U byte per 2×2 block, with odd sizes
        // rounded up. For 5×3 that gives 15 + 2·3·2 = 27 bytes.
        val yuvBytes = ByteArray(width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2))
        var pos = 0
        for (row in 0 until height) {
            for (col in 0 until width) {
                yuvBytes[pos++] = yBuffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }
        for (row in 0 until (height + 1) / 2) {
            for (col in 0 until (width + 1) / 2) {
                // V is written before U because NV21 interleaves chroma as VU.
                yuvBytes[pos++] = vBuffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                yuvBytes[pos++] = uBuffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }

        // Null strides tell YuvImage that rows are tightly packed, which matches the copy above.
        val yuvImage = YuvImage(yuvBytes, ImageFormat.NV21, image.width, image.height, null)
        val outputStream = ByteArrayOutputStream()
        yuvImage.compressToJpeg(
            Rect(0, 0, yuvImage.width, yuvImage.height),
            100,
            outputStream
        )

        // The full frame is encoded at quality 100 and the bytes are decoded again through the
        // same path as a JPEG capture.
        return outputStream.toByteArray()?.decodeToBitmapWithRotation()
    }
}
