/*
 * Sort order, serialized as asc and desc through @SerializedName.
 */
package com.brivabex.gymrats.app.api.model

import com.google.gson.annotations.SerializedName

enum class SortDirection {
    @SerializedName("asc") ASC,
    @SerializedName("desc") DESC,
}
