/*
 * Describes what a new workout starts from: a camera bitmap, a list of media URIs picked from the
 * library, or an activity from a device integration.
 */
package com.brivabex.gymrats.app.domain.modify_workout.model

import android.graphics.Bitmap
import android.net.Uri

import com.brivabex.gymrats.app.api.model.IntegrationActivity

sealed interface InitialWorkoutSelection {
    data class Camera(
        val bitmap: Bitmap
    ) : InitialWorkoutSelection

    data class Library(
        val media: List<Uri>
    ) : InitialWorkoutSelection

    data class Device(
        val integrationActivity: IntegrationActivity
    ) : InitialWorkoutSelection

    data object None
}
