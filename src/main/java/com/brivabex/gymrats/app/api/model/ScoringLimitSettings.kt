/*
 * Holds an enabled flag plus individual and team scoring limits for daily, weekly, monthly and
 * all-time periods, each an optional string.
 */
package com.brivabex.gymrats.app.api.model

data class ScoringLimitSettings(
    val enabled: Boolean,
    val individual_daily_limit: String?,
    val individual_weekly_limit: String?,
    val individual_monthly_limit: String?,
    val individual_all_time_limit: String?,
    val team_daily_limit: String?,
    val team_weekly_limit: String?,
    val team_monthly_limit: String?,
    val team_all_time_limit: String?
)
