/*
 * Field checks used by the form states. Each validator pairs a message with a test of a nullable
 * value, and the two number checks share parseNumber, which reads text in the device locale.
 */
package com.brivabex.gymrats.app.library.formbuilder

import java.text.NumberFormat
import java.text.ParsePosition
import java.util.Locale

/**
 * The checks a field can run on its value. A validator for a wider type also fits a narrower field,
 * so Required fits every field.
 */
sealed interface Validators<in T> {
    val message: String

    fun validate(value: T?): Boolean

    /**
     * Fails on no value and on blank text.
     */
    class Required(override val message: String) : Validators<Any> {
        /**
         * Only null and blank text fail, so an off switch (false) passes.
         */
        override fun validate(value: Any?): Boolean = when (value) {
            null -> false
            is String -> value.isNotBlank()
            else -> true
        }
    }

    /**
     * Blank passes (use Required for that); otherwise the text must be a whole number in the
     * device's number format, e.g. "1,200" in English.
     */
    class IntegerNumber(override val message: String) : Validators<String> {
        /**
         * "1.0" is parsed as the whole number 1 and passes; "1.5" leaves 0.5 after % 1.0 and
         * fails.
         */
        override fun validate(value: String?): Boolean =
            value.isNullOrBlank() || parseNumber(value)?.let { it.toDouble() % 1.0 == 0.0 } == true
    }

    /**
     * Blank passes; otherwise the text must be a number in the device's number format, e.g.
     * "3.5" in English or "3,5" in German.
     */
    class DecimalNumber(override val message: String) : Validators<String> {
        override fun validate(value: String?): Boolean =
            value.isNullOrBlank() || parseNumber(value) != null
    }

    /**
     * Passes when function returns true for the value.
     */
    class Custom<T>(override val message: String, val function: (T?) -> Boolean) : Validators<T> {
        override fun validate(value: T?): Boolean = function(value)
    }
}

/**
 * The whole text read as a number, or null when any of it is not part of a number.
 */
private fun parseNumber(value: String): Number? {
    // Surrounding spaces are dropped, so " 12 " reads as 12.
    val text = value.trim()
    val position = ParsePosition(0)
    // The format is fetched on each call, so a change of device locale applies to the next check.
    val number = NumberFormat.getNumberInstance(Locale.getDefault()).parse(text, position)
    // parse stops at the first character it cannot use. "12abc" gives 12 with index 2, not 5, so
    // it is rejected.
    return number?.takeIf { position.index == text.length }
}
