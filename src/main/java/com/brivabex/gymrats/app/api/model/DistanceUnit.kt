/*
 * Distance unit of the account's settings, mapped to lowercase wire strings through
 * @SerializedName.
 */
package com.brivabex.gymrats.app.api.model

import com.google.gson.annotations.SerializedName

/**
 * IMPLICIT means the account has not chosen a unit.
 */
enum class DistanceUnit {
    @SerializedName("miles") MILES,
    @SerializedName("kilometers") KILOMETERS,
    @SerializedName("implicit") IMPLICIT,
}
