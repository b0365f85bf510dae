// A stand-in for the camposer library (io.github.ujizin:camposer), not the real one: no registry
// serves it, so this holds only the members the app calls, over the served androidx.camera classes.
package com.ujizin.camposer.state

import android.content.Context
import androidx.camera.view.LifecycleCameraController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Holds the CameraX controller that the preview binds and that takes pictures.
 *
 * The controller is made on first use, when the preview binds it or a picture is taken, so a
 * screen that never shows the preview (no permission, or no camera, as under Robolectric) starts
 * no camera.
 */
@Stable
class CameraState(context: Context) {
    val controller: LifecycleCameraController by lazy { LifecycleCameraController(context) }

    /**
     * The controller, or null where CameraX has no camera implementation or no camera (as under
     * Robolectric): the preview then stays empty.
     */
    internal fun controllerOrNull(): LifecycleCameraController? = runCatching { controller }.getOrNull()

    internal fun update(camSelector: CamSelector, flashMode: FlashMode) {
        controller.cameraSelector = camSelector.selector
        controller.imageCaptureFlashMode = flashMode.mode
    }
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
