/*
 * A single-method hook that TextFieldState.validate runs on its text.
 */
package com.brivabex.gymrats.app.library.formbuilder

/**
 * Rewrites a text field's value when the field is validated, e.g. to trim it.
 */
fun interface Transform {
    fun transform(value: String): String
}
