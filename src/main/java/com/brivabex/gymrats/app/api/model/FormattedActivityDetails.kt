package com.brivabex.gymrats.app.api.model

/**
 * Display-ready values formatted by the server; each one is absent when it does not apply.
 */
data class FormattedActivityDetails(
    val duration: String?,
    val distance: String?,
    val steps: String?,
    val calories: String?,
    val points: String?,
    val activity_metric_amount: String?,
    val how_much_amount_needed: String?,
    val how_often_points: String?,
)
