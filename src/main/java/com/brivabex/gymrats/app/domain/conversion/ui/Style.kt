/*
 * A plain enum holding the two layout choices and nothing else.
 */
package com.brivabex.gymrats.app.domain.conversion.ui

/**
 * How a [ConversionItem] is drawn: a full-width centred button, or a row with a trailing chevron.
 */
enum class Style {
    BUTTON,
    ROW,
}
