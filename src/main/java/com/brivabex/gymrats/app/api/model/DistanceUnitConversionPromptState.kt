/*
 * Where the account stands on the distance-unit conversion prompt, read from snake_case wire
 * strings.
 */
package com.brivabex.gymrats.app.api.model

import com.google.gson.annotations.SerializedName

enum class DistanceUnitConversionPromptState {
    @SerializedName("needs_prompt") NEEDS_PROMPT,
    @SerializedName("not_right_now") NOT_RIGHT_NOW,
    @SerializedName("converted") CONVERTED,
}
