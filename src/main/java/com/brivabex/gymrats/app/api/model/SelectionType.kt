/*
 * There is no @SerializedName here, so Gson uses the names CATEGORIES and ACTIVITIES as they
 * stand.
 */
package com.brivabex.gymrats.app.api.model

enum class SelectionType {
    CATEGORIES, ACTIVITIES
}
