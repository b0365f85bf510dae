/*
 * Hard-coded feature switches: each function returns false, whatever the caller's state.
 */
package com.brivabex.gymrats.app.service

object FeatureFlag {
    fun adminReviewEnabled(): Boolean = false
    fun posesEnabled(): Boolean = false
    fun groupModsEnabled(): Boolean = false
    fun scoringLimitsEnabled(): Boolean = false
}
