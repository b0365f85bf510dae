/*
 * Bundles a challenge with its optional owner, member count and geoname feature.
 */
package com.brivabex.gymrats.app.api.model

data class ProChallenge(
    val owner: Account?,
    val challenge: Challenge,
    val member_count: Int?,
    val geoname_feature: GeonameFeature?
)
