/*
 * Turns iOS-style haptic names into Android HapticFeedbackConstants values and publishes the
 * chosen value through GlobalEventPublishers. Each method maps one name set, impact or
 * notification. Unknown names give null, and the elvis return then drops the request, so nothing
 * is published.
 */
package com.brivabex.gymrats.app.service

import android.os.Build
import android.view.HapticFeedbackConstants

import com.brivabex.gymrats.app.domain.global.GlobalEventPublishers
import javax.inject.Inject

class HapticFeedbackService @Inject constructor(
    private val globalEventPublishers: GlobalEventPublishers,
) {

    /*
     * iosHapticFeedbackStyle:
     * The style can be one of these:
     * light
     * medium
     * heavy
     */
    fun generateImpactHapticFeedback(type: String) {
        // Example: "medium" maps to VIRTUAL_KEY and is published, while "Medium" matches no branch
        // and returns early, because matching is exact and case-sensitive.
        val hapticFeedbackType = when (type) {
            "light" -> HapticFeedbackConstants.CLOCK_TICK
            "medium" -> HapticFeedbackConstants.VIRTUAL_KEY
            "heavy" -> HapticFeedbackConstants.LONG_PRESS
            else -> null
        } ?: return

        globalEventPublishers.executeHapticFeedback(hapticFeedbackType)
    }

    /*
     * iosHapticFeedbackType:
     * The type can be one of these:
     * success
     * warning
     * error
     */
    fun generateNotificationHapticFeedback(type: String) {
        val hapticFeedbackType = when (type) {
            "success" -> HapticFeedbackConstants.CONTEXT_CLICK
            "warning" -> HapticFeedbackConstants.KEYBOARD_TAP
            "error" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                HapticFeedbackConstants.REJECT
            } else {
                HapticFeedbackConstants.KEYBOARD_TAP
            }

            else -> null
        } ?: return

        globalEventPublishers.executeHapticFeedback(
            hapticFeedbackType,
        )
    }
}
