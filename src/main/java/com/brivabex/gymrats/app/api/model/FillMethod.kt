/*
 * Each value's wire string is its rawValue, so renaming a constant leaves the JSON unchanged.
 */
package com.brivabex.gymrats.app.api.model

/**
 * rawValue is the wire string that FillMethodTypeAdapter writes and reads.
 */
enum class FillMethod(val rawValue: String) {
    NONE("none"),
    ADMOB("admob"),
    DITCH_ADS("ditch_ads"),
    GET_RAT_PACK("get_rat_pack"),
}
