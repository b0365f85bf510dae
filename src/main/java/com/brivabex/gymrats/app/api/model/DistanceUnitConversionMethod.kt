/*
 * Gson reads the wire strings prompt and skip into these values through @SerializedName.
 */
package com.brivabex.gymrats.app.api.model

import com.google.gson.annotations.SerializedName

/**
 * How a region handles the miles-to-kilometers conversion: ask the user, or skip it.
 */
enum class DistanceUnitConversionMethod {
    @SerializedName("prompt") PROMPT,
    @SerializedName("skip") SKIP,
}
