/*
 * Stores the error text in the passed MutableState, so Compose readers of it recompose.
 */
package com.brivabex.gymrats.app.domain.modify_workout

import androidx.compose.runtime.MutableState

fun setEditMediaError( editMediaError: MutableState<String>,
                       error: String) {
    editMediaError.value = error
}
