/*
 * Small text helpers that turn identifiers into titles, blank text into null, and text into
 * display colours, either hashed or parsed from hex.
 */
package com.brivabex.gymrats.app.extension

import androidx.compose.ui.graphics.Color
import androidx.core.graphics.ColorUtils
import kotlin.math.abs

/**
 * Words split on spaces, underscores or dashes, each capitalized: "traditional_strength_training"
 * becomes "Traditional Strength Training".
 */
fun String.titleize(): String =
    split(' ', '_', '-')
        .filter { it.isNotEmpty() }
        .joinToString(" ") { word -> word.lowercase().replaceFirstChar { it.uppercase() } }

/**
 * Null for null, empty or whitespace-only text; the text itself otherwise.
 */
fun String?.treatBlankAsNull(): String? = if (isNullOrBlank()) null else this

/**
 * A colour (ARGB int) that always comes out the same for the same text: the hue comes from the
 * text's hash, with fixed saturation and lightness so white text stays readable on it.
 */
fun String.toHslColor(): Int {
    // hashCode can be negative, so the remainder runs from -359 to 359 and abs brings it into 0 to
    // 359. For example, -725 gives 5.
    val hue = abs(hashCode() % 360).toFloat()
    return ColorUtils.HSLToColor(floatArrayOf(hue, 0.5f, 0.4f))
}

/**
 * "#RRGGBB" or "#AARRGGBB" (the # is optional) as a Color. Throws on any other text.
 */
fun String.colorFromHex(): Color {
    val hex = trim().removePrefix("#")
    val argb = when (hex.length) {
        // Six digits get an opaque alpha of FF, so "FF0000" becomes 0xFFFF0000. Non-hex digits
        // make toLong throw.
        6 -> 0xFF000000 or hex.toLong(16)
        8 -> hex.toLong(16)
        else -> throw IllegalArgumentException("Not a hex colour: $this")
    }
    return Color(argb.toInt())
}
