/*
 * Builds the workout camera screen: a live preview with flash, shutter and camera-switch controls,
 * shown inside RequestCameraPermission, and a bottom bar that opens the photo picker. Flash mode,
 * lens and the takingPicture flag belong to the caller. This code only works out the next value
 * and passes it to the change callbacks. A captured frame goes to onCapture on the main thread. A
 * picked image URI goes to onMediaSelect after the status bar is refreshed.
 */
package com.brivabex.gymrats.app.domain.workout_camera.ui

import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.google.android.gms.common.util.concurrent.HandlerExecutor
import com.brivabex.gymrats.app.R
import com.ujizin.camposer.CameraPreview
import com.ujizin.camposer.state.CamSelector
import com.ujizin.camposer.state.CameraState
import com.ujizin.camposer.state.FlashMode

@Composable
fun ColumnScope.WorkoutCameraPreview(
  permissionState: Int,
  updateStatusBar: () -> Unit,
  cameraState: CameraState,
  takingPicture: Boolean,
  camSelector: CamSelector,
  flashMode: FlashMode,
  changeFlashMode: (FlashMode) -> Unit,
  changeCamSelector: (CamSelector) -> Unit,
  onCapture: (ImageProxy) -> Unit,
  onMediaSelect: (Uri) -> Unit,
  showError: (String?) -> Unit
) {
  val context = LocalContext.current
  // Context.mainExecutor exists only from API 28, so older devices wrap the main looper instead.
  // In both cases capture callbacks run on the main thread.
  val executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    context.mainExecutor
  } else {
    HandlerExecutor(context.mainLooper)
  }
  val flashIcon = when (flashMode) {
    FlashMode.On -> R.drawable.ic_flash_on
    FlashMode.Off -> R.drawable.ic_flash_off
    FlashMode.Auto -> R.drawable.ic_flash_auto
  }.let { painterResource(id = it) }
  // Keyed on flashMode so the lambda always computes the step from the current mode, in the order
  // Off to Auto to On to Off. For example, tapping while On sends Off.
  val cycleFlashMode = remember(changeFlashMode, flashMode) {
    {
      val actualFlashMode = when (flashMode) {
        FlashMode.On -> FlashMode.Off
        FlashMode.Off -> FlashMode.Auto
        FlashMode.Auto -> FlashMode.On
      }
      changeFlashMode(actualFlashMode)
    }
  }
  // Any selector other than Back maps to Back, so a Front camera toggles back.
  val cycleCam = remember(changeCamSelector, camSelector) {
    {
      changeCamSelector(if (camSelector == CamSelector.Back) CamSelector.Front else CamSelector.Back)
    }
  }
  val takePicture = {
    cameraState.controller.takePicture(
      executor,
      object : ImageCapture.OnImageCapturedCallback() {
        override fun onCaptureSuccess(image: ImageProxy) {
          // Handed on open: whoever converts it closes it after, which frees the capture.
          onCapture(image)
        }

        override fun onError(exception: ImageCaptureException) {
          // The exact "Camera is closed." message is dropped silently. Any other message, or a
          // null one, still reaches showError.
          if (exception.message != "Camera is closed.") {
            showError(exception.message)
          }
        }
      }
    )
  }
  val launcher =
    rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { imageUri ->
      updateStatusBar()
      imageUri?.let(onMediaSelect)
    }
  val uploadMyOwn = {
    launcher.launch(
      PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly)
    )
  }
  RequestCameraPermission(
    permissionState,
    {
      WorkoutCameraPreviewContent(
        cameraState,
        camSelector,
        flashMode,
        cycleFlashMode,
        takingPicture,
        takePicture,
        cycleCam,
        flashIcon
      )
    }
  )
  LogWorkoutBottomBar(uploadMyOwn, { })
}

@Composable
private fun ColumnScope.WorkoutCameraPreviewContent(
  cameraState: CameraState,
  camSelector: CamSelector,
  flashMode: FlashMode,
  cycleFlashMode: () -> Unit,
  takingPicture: Boolean,
  takePicture: () -> Unit,
  cycleCam: () -> Unit,
  flashIcon: Painter
) {
  // An aspect ratio of 0.75 makes the height a third larger than the width: a 360-wide preview is
  // 480 tall.
  Box(
    modifier =
    Modifier.fillMaxWidth().aspectRatio(0.75F).background(
      color = Color.Magenta
    )
  ) { CameraPreview(cameraState = cameraState, camSelector = camSelector, flashMode = flashMode) {} }
  // weight is available because of the ColumnScope receiver. It gives the control row all the
  // column height left under the preview.
  Row(
    modifier = Modifier.background(color = Color.Black).weight(weight = 1F).fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceAround,
    verticalAlignment = Alignment.CenterVertically
  ) {
    IconButton(onClick = cycleFlashMode) {
      Icon(
        painter = flashIcon,
        contentDescription = null,
        tint = Color.White
      )
    }
    Image(
      painter = painterResource(id = R.drawable.ic_camera_button),
      contentDescription = null,
      modifier = Modifier.clip(CircleShape).clickable(
            onClick = remember(takingPicture, takePicture) { { if (!takingPicture) takePicture() } }
          )
    )
    // Tapping this button switches between the back and front camera.
    IconButton(onClick = cycleCam) { }
  }
}
