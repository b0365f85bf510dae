/*
 * Shows a live camera preview for logging a workout, and swaps it for an image review once the
 * view model holds a captured bitmap or a library photo. The view model's flows decide which view
 * is drawn, and the review and preview callbacks send the user's choices back through
 * imageCaptured, mediaPicked, sim and close. Camera selector and flash mode are local Compose
 * state and are not kept in the view model. updateStatusBar forces a dark status bar while the
 * screen is resumed and returns it to the system theme on pause.
 */
package com.brivabex.gymrats.app.domain.workout_camera

import android.app.Activity
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.brivabex.gymrats.app.domain.workout_camera.ui.LogWorkoutTopBar
import com.brivabex.gymrats.app.domain.workout_camera.ui.WorkoutCameraPreview
import com.brivabex.gymrats.app.domain.workout_camera.ui.WorkoutImageReview
import com.brivabex.gymrats.app.effect.OnLifecycleEvent
import com.brivabex.gymrats.app.ui.component.SwipeToDismissSnackbar
import com.brivabex.gymrats.app.ui.theme.AppColor
import com.ujizin.camposer.state.CamSelector
import com.ujizin.camposer.state.FlashMode
import com.ujizin.camposer.state.rememberCamSelector
import com.ujizin.camposer.state.rememberCameraState
import com.ujizin.camposer.state.rememberFlashMode
import kotlinx.coroutines.launch

@Composable
fun WorkoutCameraScreen(
    model: WorkoutCameraViewModel = hiltViewModel(),
) {
    val view = LocalView.current

    // The camera permission result comes from the repository on the model and is only passed
    // through to the preview, which decides what to show for each state.
    val cameraPermissionResult by model.arbitraryRepo.permissionReceivedState.collectAsState()

    val cameraImage by model.cameraImage.collectAsState()
    val libraryPhoto by model.libraryPhoto.collectAsState()
    // Reset to false whenever a reviewed image is accepted or rejected, so the preview is not left
    // in a capturing state after review.
    var takingPicture by remember {
        mutableStateOf(false)
    }

    val state = rememberCameraState()
    // Starts on the back camera; the preview changes it through changeCamSelector.
    var selector by rememberCamSelector(defaultCamSelector = CamSelector.Back)

    // Flash mode is bound to the same camera state the preview uses and starts Off.
    var flashMode by rememberFlashMode(
        cameraState = state,
        defaultFlashMode = FlashMode.Off,
    )

    // showSnackbar is a suspending call, so error messages are launched in this scope tied to the
    // composition.
    val scope = rememberCoroutineScope()

    // Restore the themed status bar when the app pauses and switch back to the dark
    // status bar for the camera display when it resumes.
    val darkTheme = isSystemInDarkTheme()
    // darkTheme is read at composition, so a pause restores the theme that was active when the
    // screen last composed.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_PAUSE) {
            updateStatusBar(view, darkTheme)
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            updateStatusBar(view, true)
        }
    }

    val snackbarHostState = remember { SnackbarHostState() }

    Scaffold(
        modifier = Modifier.background(Color.Black),
        topBar = {
            LogWorkoutTopBar(onClick = model::close)
        },
        snackbarHost = {
            SwipeToDismissSnackbar(snackbarHostState = snackbarHostState)
        },
        containerColor = Color.Black,
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(Color.Black),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bitmap is checked first. If cameraImage and libraryPhoto are both non-null, the
            // bitmap review is shown and the photo waits until the bitmap is cleared.
            if (cameraImage != null) {
                WorkoutImageReview(
                    bitmap = cameraImage!!,
                    onYes = {
                        takingPicture = false
                        model.sim()
                    },
                    onNo = {
                        takingPicture = false
                        model.imageCaptured(image = null)
                    },
                )
            } else if (libraryPhoto != null) {
                WorkoutImageReview(
                    uri = libraryPhoto!!,
                    onYes = {
                        takingPicture = false
                        model.sim()
                    },
                    onNo = {
                        takingPicture = false
                        model.mediaPicked(uri = null)
                    },
                )
            } else {
                WorkoutCameraPreview(
                    permissionState = cameraPermissionResult,
                    updateStatusBar = { updateStatusBar(view, true) },
                    cameraState = state,
                    takingPicture = takingPicture,
                    camSelector = selector,
                    flashMode = flashMode,
                    changeFlashMode = { flashMode = it },
                    changeCamSelector = { selector = it },
                    onCapture = model::imageCaptured,
                    onMediaSelect = { model.mediaPicked(it) },
                    showError = { error ->
                        error?.let {
                            // A null error shows nothing; a non-null one is shown in a snackbar
                            // with the prefix "There was an issue: ".
                            scope.launch {
                                snackbarHostState.showSnackbar("There was an issue: $error")
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Casts the view's context to Activity to reach its window. darkMode true sets the dark background
 * colour and dark-appearance icons; false sets the light colour and light-appearance icons.
 */
fun updateStatusBar(view: View, darkMode: Boolean) {
    (view.context as Activity).window.statusBarColor =
        if (darkMode) {
            AppColor.Dark.background
        } else {
            AppColor.Light.background
        }.toArgb()

    // normal theme status bar appearance
    val insetsController = ViewCompat.getWindowInsetsController(view)
    // A null controller leaves the icon appearance unchanged; only the colour above is applied.
    insetsController?.isAppearanceLightStatusBars = !darkMode
}
