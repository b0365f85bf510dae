package com.brivabex.gymrats.app.library.formbuilder

/**
 * The fields of one form.
 */
class FormState<out T : BaseState<*>>(val fields: List<T>) {
    /**
     * Every field is validated, so all errors show at once; true only when all pass.
     */
    fun validate(): Boolean = fields.map { it.validate() }.all { it }
}

/**
 * The field called name, as the state type the caller expects. Throws when there is none.
 */
inline fun <reified T : BaseState<*>> List<BaseState<*>>.findType(name: String): T =
    first { it.name == name } as T
