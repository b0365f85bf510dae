/*
 * Request body that wraps a single string under the key code.
 */
package com.brivabex.gymrats.app.api.model

data class FitbitCode(
    val code: String
)
