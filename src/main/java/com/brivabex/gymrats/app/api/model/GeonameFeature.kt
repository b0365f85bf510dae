/*
 * A geographic feature keyed by a required id, with optional title, description, flag, country
 * code and class.
 */
package com.brivabex.gymrats.app.api.model

data class GeonameFeature(
    val geoname_feature_id: Int,
    val title: String?,
    val description: String?,
    val flag: String?,
    val country_code: String?,
    val feature_class: String?
)
