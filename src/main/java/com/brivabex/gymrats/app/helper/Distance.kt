/*
 * Converts distances between miles and kilometres with one shared factor, so each direction undoes
 * the other.
 */
package com.brivabex.gymrats.app.helper

private const val KILOMETERS_PER_MILE = 1.609344

/**
 * Miles as kilometres when convert is true; the value unchanged (as a Double) otherwise.
 */
fun Number.milesToKilometers(convert: Boolean): Double =
    if (convert) toDouble() * KILOMETERS_PER_MILE else toDouble()

fun Double.kilometersToMiles(): Double = this / KILOMETERS_PER_MILE
