/*
 * A three-way Health Connect availability, from unusable through installable to ready.
 */
package com.brivabex.gymrats.app.service

/**
 * Whether Health Connect can be used on this device: not at all, after installing or updating its
 * provider from the Play Store, or now.
 */
enum class HealthConnectSDKStatus {
    UNAVAILABLE,
    INSTALLABLE,
    AVAILABLE,
}
