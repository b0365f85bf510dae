/*
 * The approximate place the server reports: an ISO code and a place feature, either of which may
 * be null.
 */
package com.brivabex.gymrats.app.api.model

data class ApproxGeo(
    val iso_code: String?,
    val geoname_feature: GeonameFeature?
)
