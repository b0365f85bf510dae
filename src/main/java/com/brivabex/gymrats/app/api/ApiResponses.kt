package com.brivabex.gymrats.app.api

import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.DistanceUnitConversionMethod

/**
 * Bodies that only GymRatsApi returns and that callers read without naming the type.
 */

/** The body of the social link calls: the account with its links as they now stand. */
data class SocialLinkResponse(
    val current_user: Account
)

/** The page that starts a Garmin connection. */
data class GarminAuthorizeUrl(
    val url: String?
)

/** How the app should handle distance units for a country. */
data class DistanceUnitConversion(
    val method: DistanceUnitConversionMethod?
)

