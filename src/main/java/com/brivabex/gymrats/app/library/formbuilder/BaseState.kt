/*
 * Base for form fields: subclasses supply value as Compose state, and the error fields are state
 * too, so the UI redraws when validation shows or hides a message.
 */
package com.brivabex.gymrats.app.library.formbuilder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * One field of a form, found by name. Each state holds its own value; validate() checks it against
 * the validators in order and shows the message of the first one that fails.
 */
abstract class BaseState<T>(
    val name: String,
    val validators: List<Validators<T>>,
) {
    abstract val value: T?

    var errorMessage: String by mutableStateOf("")
    var hasError: Boolean by mutableStateOf(false)

    fun showError(error: String) {
        hasError = true
        errorMessage = error
    }

    fun hideError() {
        errorMessage = ""
        hasError = false
    }

    open fun validate(): Boolean {
        // Order matters, because only the first failing validator's message is shown. With no
        // validators, every value passes.
        val failed = validators.firstOrNull { !it.validate(value) }
        if (failed == null) hideError() else showError(failed.message)
        return failed == null
    }
}
