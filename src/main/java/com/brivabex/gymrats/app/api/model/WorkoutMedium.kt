/*
 * One workout photo or video with its pixel size; aspectRatio() and thumbnail() derive layout and
 * preview values from these fields.
 */
package com.brivabex.gymrats.app.api.model

/**
 * One photo or video of a workout. Videos carry a thumbnail_url; width and height may be missing.
 */
data class WorkoutMedium(
    val id: Int,
    val url: String,
    val thumbnail_url: String?,
    val medium_type: WorkoutMediumType?,
    val width: Int?,
    val height: Int?,
) {
    /**
     * Width over height, or null when either is unknown or zero.
     */
    fun aspectRatio(): Float? {
        val width = width ?: return null
        val height = height ?: return null
        // Without this check, a zero height would give Infinity and a negative size a negative
        // ratio; 1080 by 1920 gives 0.5625.
        if (width <= 0 || height <= 0) return null
        return width.toFloat() / height
    }

    /**
     * A still for previews: the image itself, or the video's thumbnail.
     */
    fun thumbnail(): String? = when (medium_type) {
        // Any other type, even a missing one, uses url, so a video without thumbnail_url yields
        // null.
        WorkoutMediumType.VIDEO -> thumbnail_url
        else -> url
    }
}
