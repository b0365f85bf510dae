/*
 * Account language; its one value, EN, travels as the wire string en.
 */
package com.brivabex.gymrats.app.api.model

import com.google.gson.annotations.SerializedName

enum class LanguageLocale {
    @SerializedName("en") EN,
}
