/*
 * Sort keys for listings, serialized as hot, start_date and member_count.
 */
package com.brivabex.gymrats.app.api.model

import com.google.gson.annotations.SerializedName

enum class SortBy {
    @SerializedName("hot") HOT,
    @SerializedName("start_date") START_DATE,
    @SerializedName("member_count") MEMBER_COUNT,
}
