/*
 * The sources a workout can be imported from. rawValue is the path segment of the integration
 * endpoints, e.g. "integrations/fitbit/activities", and each source has a display name and, except
 * UNKNOWN, an icon.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.R

enum class AppIntegration(val rawValue: String) {
    FITBIT("fitbit"),
    GARMIN("garmin"),
    APPLE_HEALTH("apple_health"),
    HEALTH_CONNECT("health_connect"),
    UNKNOWN("unknown");

    fun display(): String {
        return when (this) {
            FITBIT -> "Fitbit"
            GARMIN -> "Garmin"
            HEALTH_CONNECT -> "Health Connect"
            APPLE_HEALTH -> "Apple Health"
            UNKNOWN -> "Unknown"
        }
    }

    fun image(): Int? {
        when (this) {
            FITBIT -> return R.drawable.ic_fitbit_icon
            GARMIN -> return R.drawable.ic_garmin_icon
            HEALTH_CONNECT -> return R.drawable.ic_health_connect
            APPLE_HEALTH -> return R.drawable.ic_apple_health
            // UNKNOWN has no icon, so callers must handle null.
            UNKNOWN -> return null
        }
    }
}
