/*
 * Holds one page of integration activities, with optional next and prev strings and an activities
 * list that may be null.
 */
package com.brivabex.gymrats.app.api.model

data class IntegrationActivityList(
    val next: String?,
    val prev: String?,
    val activities: List<IntegrationActivity>?,
)
