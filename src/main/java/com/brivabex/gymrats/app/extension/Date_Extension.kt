package com.brivabex.gymrats.app.extension

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The date written out, e.g. "January 5, 2025".
 */
fun LocalDate.pretty(): String = format(DateTimeFormatter.ofPattern("MMMM d, yyyy"))
