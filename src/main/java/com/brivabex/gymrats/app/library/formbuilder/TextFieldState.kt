/*
 * Holds a form text field's value in Compose state and may rewrite that value when the field is
 * validated.
 */
package com.brivabex.gymrats.app.library.formbuilder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A text field. The transform, if any, is applied to the value each time the field is validated,
 * so typing is never rewritten while the user types.
 */
class TextFieldState(
    name: String,
    value: String = "",
    validators: List<Validators<String>> = listOf(),
    private val transform: Transform? = null,
) : BaseState<String>(name, validators) {
    override var value: String by mutableStateOf(value)

    /**
     * A user edit: clears the error shown for the old text.
     */
    fun change(value: String) {
        hideError()
        this.value = value
    }

    /**
     * The value property's JVM setter is already named setValue(String), so this function takes
     * the JVM name assignValue to avoid a clash. Unlike change, it keeps any error that is shown.
     */
    @JvmName("assignValue")
    fun setValue(value: String) {
        this.value = value
    }

    override fun validate(): Boolean {
        // The text is rewritten before super.validate, so the check and the field both see the new
        // text: a trimming transform turns " 5 " into "5".
        transform?.let { value = it.transform(value) }
        return super.validate()
    }
}
