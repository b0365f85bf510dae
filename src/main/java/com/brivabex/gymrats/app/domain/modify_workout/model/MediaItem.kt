/*
 * Holds one piece of workout media as an existing workout medium, a camera bitmap or a library
 * URI, each tagged with a random UUID key; key() reads that tag from whichever subtype it is, and
 * clone() copies the content under a new key.
 */
package com.brivabex.gymrats.app.domain.modify_workout.model

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.brivabex.gymrats.app.api.model.WorkoutMedium
import com.brivabex.gymrats.app.helper.UriHelper

import java.util.UUID

sealed interface MediaItem {
    data class WorkoutItem(
        val workoutMedium: WorkoutMedium,
        val key: String = UUID.randomUUID().toString()
    ) : MediaItem

    data class CameraImage(
        val bitmap: Bitmap,
        val key: String = UUID.randomUUID().toString()
    ) : MediaItem

    data class LibraryItem(
        val uri: Uri,
        val key: String = UUID.randomUUID().toString()
    ) : MediaItem

    fun key() = when (this) {
        is CameraImage -> key
        is LibraryItem -> key
        is WorkoutItem -> key
    }

    // Copies the item's content under a freshly generated key.
    fun clone(): MediaItem = when (this) {
        is CameraImage -> CameraImage(bitmap = bitmap)
        is LibraryItem -> LibraryItem(uri = uri)
        is WorkoutItem -> WorkoutItem(workoutMedium = workoutMedium)
    }

    /**
     * Library videos get a thumbnail from UriHelper while other library URIs are returned as they
     * are; a workout medium without a thumbnail yields an empty string.
     */
    fun thumb(context: Context): Any = when (this) {
        is CameraImage -> this.bitmap
        is LibraryItem -> {
            if (UriHelper.isVideo(context, uri)) {
                UriHelper.getThumbnailFromUri(context, uri)
            } else {
                uri
            }
        }

        is WorkoutItem -> this.workoutMedium.thumbnail() ?: ""
    }
}
