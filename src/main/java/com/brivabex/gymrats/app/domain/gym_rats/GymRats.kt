/*
 * Builds external links: one by joining string fragments, plus terms and privacy pages that pass
 * the device's language code, such as en, as the query.
 */
package com.brivabex.gymrats.app.domain.gym_rats

import java.util.Locale

object GymRats {
    fun coffee(): String {
        return listOf("https://", "www.", "bu", "yme", "ac", "off", "ee.", "com/fitcrew").joinToString("")
    }

    fun terms(): String {
        return "https://www.fitcrew.example/terms?lang=${Locale.getDefault().language}"
    }

    fun privacy(): String {
        return "https://www.fitcrew.example/privacy?lang=${Locale.getDefault().language}"
    }
}
