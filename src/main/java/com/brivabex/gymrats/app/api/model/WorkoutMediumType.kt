/*
 * Kind of workout medium, read from the wire strings image and video.
 */
package com.brivabex.gymrats.app.api.model

import com.google.gson.annotations.SerializedName

enum class WorkoutMediumType {
    @SerializedName("image") IMAGE,
    @SerializedName("video") VIDEO,
}
