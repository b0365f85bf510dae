// A stand-in for the camposer library (io.github.ujizin:camposer), not the real one: no registry
// serves it, so this holds only the members the app calls, over the served androidx.camera classes.
package com.ujizin.camposer

import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import com.ujizin.camposer.state.CamSelector
import com.ujizin.camposer.state.CameraState
import com.ujizin.camposer.state.FlashMode
import com.ujizin.camposer.state.rememberCameraState

/**
 * Shows the camera's live preview, bound to the composition's lifecycle owner while it is shown,
 * with content drawn on top of it. Without a camera (as under Robolectric) only the content shows.
 */
@Composable
fun CameraPreview(
    modifier: Modifier = Modifier,
    cameraState: CameraState = rememberCameraState(),
    camSelector: CamSelector = CamSelector.Back,
    flashMode: FlashMode = FlashMode.Off,
    content: @Composable () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val controller = remember(cameraState) { cameraState.controller.camera }
    Box(modifier = modifier) {
        if (controller != null) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    PreviewView(context).apply { this.controller = controller }
                },
            )
        }
        content()
    }
    if (controller != null) {
        SideEffect { cameraState.update(camSelector, flashMode) }
        DisposableEffect(controller, lifecycleOwner) {
            controller.bindToLifecycle(lifecycleOwner)
            onDispose { controller.unbind() }
        }
    }
}
