// A stand-in for the camposer library (io.github.ujizin:camposer), not the real one: no registry
// serves it, so this holds only the members the app calls, over the served androidx.camera classes.
package com.ujizin.camposer.state

import androidx.camera.core.CameraSelector

/**
 * Which lens the preview and captures use.
 */
enum class CamSelector(val selector: CameraSelector) {
    Front(CameraSelector.DEFAULT_FRONT_CAMERA),
    Back(CameraSelector.DEFAULT_BACK_CAMERA);

    val inverse: CamSelector
        get() = if (this == Front) Back else Front
}
