package com.brivabex.gymrats.app.helper

/**
 * The older name of Pretty: the same object, so callers of either share one set of formatters.
 */
typealias PrettyNumberFormatter = Pretty
