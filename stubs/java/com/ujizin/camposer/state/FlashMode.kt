// A stand-in for the camposer library (io.github.ujizin:camposer), not the real one: no registry
// serves it, so this holds only the members the app calls, over the served androidx.camera classes.
package com.ujizin.camposer.state

import androidx.camera.core.ImageCapture

/**
 * The flash used for image captures, as CameraX's ImageCapture flash mode.
 */
enum class FlashMode(val mode: Int) {
    On(ImageCapture.FLASH_MODE_ON),
    Auto(ImageCapture.FLASH_MODE_AUTO),
    Off(ImageCapture.FLASH_MODE_OFF);
}
