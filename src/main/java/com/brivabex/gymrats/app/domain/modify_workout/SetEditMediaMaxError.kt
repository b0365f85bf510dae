/*
 * Delegates to setEditMediaError, writing the max error text into the same state holder.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import androidx.compose.runtime.MutableState

fun setEditMediaMaxError(    editMediaError: MutableState<String>,
                             maxError: String) {
    setEditMediaError(editMediaError, maxError)
}
