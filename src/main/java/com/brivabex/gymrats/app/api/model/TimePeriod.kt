/*
 * Time window for stats. The wire strings are lowercase, and "all_time".uppercase() gives
 * "ALL_TIME", which valueOf accepts.
 */
package com.brivabex.gymrats.app.api.model

import com.google.gson.annotations.SerializedName

/**
 * Also read back from route text with valueOf(period.uppercase()).
 */
enum class TimePeriod {
    @SerializedName("week") WEEK,
    @SerializedName("month") MONTH,
    @SerializedName("year") YEAR,
    @SerializedName("all_time") ALL_TIME,
}
