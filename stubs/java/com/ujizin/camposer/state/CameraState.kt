// A stand-in for the camposer library (io.github.ujizin:camposer), not the real one: no registry
// serves it, so this holds only the members the app calls, over the served androidx.camera classes.
package com.ujizin.camposer.state

import android.content.Context
import android.hardware.camera2.CameraManager
import androidx.camera.core.ImageCapture
import androidx.camera.view.LifecycleCameraController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.util.concurrent.Executor

/**
 * Holds the controller that the preview binds and that takes pictures.
 */
@Stable
class CameraState(context: Context) {
    val controller: CamController = CamController(context)

    internal fun update(camSelector: CamSelector, flashMode: FlashMode) {
        val camera = controller.camera ?: return
        camera.cameraSelector = camSelector.selector
        camera.imageCaptureFlashMode = flashMode.mode
    }
}

/**
 * The camera behind CameraState: CameraX's LifecycleCameraController on a device that has a
 * camera. On a device with none (as under Robolectric) there is no preview, and taking a picture
 * hands the callback a plain stand-in of the device's picture ([StandInPicture]), so the app's
 * capture path runs as it does on a phone.
 */
class CamController internal constructor(private val context: Context) {
    /**
     * Made on first use, when the preview binds it or a picture is taken, so a screen that never
     * shows the preview starts no camera. Null where the device has no camera or CameraX cannot
     * run.
     */
    internal val camera: LifecycleCameraController? by lazy {
        if (hasCamera()) runCatching { LifecycleCameraController(context) }.getOrNull() else null
    }

    fun takePicture(executor: Executor, callback: ImageCapture.OnImageCapturedCallback) {
        val camera = camera
        if (camera != null) {
            camera.takePicture(executor, callback)
        } else {
            // Where there is no camera, the callback gets StandInPicture's grey JPEG through the
            // given executor instead of a real capture, just as CameraX delivers captures through
            // that executor.
            executor.execute { callback.onCaptureSuccess(StandInPicture.capture()) }
        }
    }

    private fun hasCamera(): Boolean = runCatching {
        context.getSystemService(CameraManager::class.java)?.cameraIdList?.isNotEmpty() == true
    }.getOrDefault(false)
}

@Composable
fun rememberCameraState(): CameraState {
    val context = LocalContext.current
    return remember { CameraState(context.applicationContext) }
}

@Composable
fun rememberCamSelector(defaultCamSelector: CamSelector = CamSelector.Back): MutableState<CamSelector> =
    remember { mutableStateOf(defaultCamSelector) }

/**
 * The cameraState parameter keys the state, so a new camera state starts from the default again.
 */
@Composable
fun rememberFlashMode(
    cameraState: CameraState,
    defaultFlashMode: FlashMode = FlashMode.Off,
): MutableState<FlashMode> = remember(cameraState) { mutableStateOf(defaultFlashMode) }
