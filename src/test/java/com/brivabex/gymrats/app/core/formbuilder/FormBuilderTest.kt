/*
 * Checks the form builder: single validators on raw values, a text field that transforms its value
 * before validating it, and a form that validates all its fields. Fields keep the value, the error
 * message and an error flag as state that validate() sets and change() clears, so each assert
 * reads that state after a call. Number validators follow the default locale, so the first test
 * sets US and then Germany, and @After puts the device's own locale back.
 */
package com.brivabex.gymrats.app.core.formbuilder

import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.SwitchState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.Transform
import com.brivabex.gymrats.app.library.formbuilder.Validators
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class FormBuilderTest {
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /**
     * Runs validate over each value, so one assert covers a row of inputs, nulls included.
     */
    private fun <T> Validators<T>.results(vararg values: T?) = values.map { validate(it) }

    @Test
    fun validatorsPassAndFailAsTheirRulesSay() {
        Locale.setDefault(Locale.US)
        val required = Validators.Required("required")
        // Whitespace-only text fails Required, while any value that is not blank passes, even the
        // non-text 0.
        assertEquals(listOf(false, false, true, true), required.results(null, " \t", "x", 0))

        // Blank is left to Required; otherwise the whole text must be a (whole) number.
        val integer = Validators.IntegerNumber("integer")
        // Null and blank pass, grouping commas and outer spaces are allowed, and a fraction,
        // trailing letters or a word fail.
        assertEquals(
            listOf(true, true, true, true, false, false, false),
            integer.results(null, " ", "1,200", " 12 ", "3.5", "12abc", "abc"),
        )
        val decimal = Validators.DecimalNumber("decimal")
        // Empty passes; the whole text must parse, so a second point or a unit after the number
        // fails.
        assertEquals(listOf(true, true, true, false, false), decimal.results("", "3.5", "1,200.25", "3.5.1", "3 km"))
        // The device's number format decides: "3,5" is three and a half in German.
        Locale.setDefault(Locale.GERMANY)
        // In German the comma is the decimal mark, so one comma passes and two fail.
        assertEquals(listOf(true, false), decimal.results("3,5", "3,5,1"))
        // In German 3,5 is a fraction, so IntegerNumber rejects it.
        assertEquals(listOf(false), integer.results("3,5"))

        val even = Validators.Custom<Int>("even") { it != null && it % 2 == 0 }
        // Custom gets the raw value, null included, and its lambda alone decides.
        assertEquals(listOf(true, false, false), even.results(4, 3, null))
    }

    @Test
    fun fieldShowsTheFirstFailingMessageAfterItsTransform() {
        // The starting value is two spaces, and the transform trims the value before the
        // validators run.
        val field = TextFieldState(
            "name", "  ",
            validators = listOf(Validators.Required("Enter a name"), Validators.Custom("Too short") { (it?.length ?: 0) >= 3 }),
            transform = Transform { it.trim() },
        )
        // Trimmed to empty, the value fails Required first, and only that message shows; "Too
        // short" is never checked.
        assertEquals(false, field.validate())
        assertEquals("" to "Enter a name", field.value to field.errorMessage)
        assertEquals(true, field.hasError)

        // change resets the message to empty and the flag to false until the next validate.
        field.change("  ab ")
        assertEquals("" to false, field.errorMessage to field.hasError)
        assertEquals(false, field.validate())
        // The trimmed "ab" passes Required, so the second validator's message shows, and the
        // stored value is the trimmed one.
        assertEquals("ab" to "Too short", field.value to field.errorMessage)

        field.change(" Remy ")
        assertEquals(true, field.validate())
        assertEquals("Remy" to false, field.value to field.hasError)
    }

    @Test
    fun formValidatesEveryFieldSoAllErrorsShow() {
        // The name starts empty, the count holds a fraction, and the switch is not yet true.
        val name = TextFieldState("name", validators = listOf(Validators.Required("Enter a name")))
        val count = TextFieldState("count", "1.5", validators = listOf(Validators.IntegerNumber("Whole number")))
        val agreed = SwitchState("agreed", validators = listOf(Validators.Custom("Agree first") { it == true }))
        val form = FormState(listOf(name, count, agreed))

        // validate runs every field instead of stopping at the first failure, so each field keeps
        // its own message.
        assertEquals(false, form.validate())
        assertEquals(listOf(true, true, true), form.fields.map { it.hasError })
        assertEquals(listOf("Enter a name", "Whole number", "Agree first"), form.fields.map { it.errorMessage })

        // With all three fixed the form is valid and every error flag is cleared.
        name.change("Remy"); count.change("2"); agreed.value = true
        assertEquals(true, form.validate())
        assertEquals(listOf(false, false, false), form.fields.map { it.hasError })
    }
}
