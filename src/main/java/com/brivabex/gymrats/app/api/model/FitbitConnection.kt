/*
 * Fitbit link state: connected, auto-sync, and an optional authorization URL.
 */
package com.brivabex.gymrats.app.api.model

data class FitbitConnection(
    val connected: Boolean,
    val auto_sync_enabled: Boolean,
    val authorize_url: String?
)
