/*
 * Garmin link state as two required flags: connected and auto-sync.
 */
package com.brivabex.gymrats.app.api.model

data class GarminConnection(
    val connected: Boolean,
    val auto_sync_enabled: Boolean
)
