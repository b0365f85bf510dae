/*
 * Lists the two place categories the picker offers, each with the code the search sends.
 */
package com.brivabex.gymrats.app.domain.rat_pack.geoname_picker

/**
 * The kind of place searched for; featureClass is the GeoNames feature class the server filters
 * by (P: cities and villages, A: countries and regions).
 */
enum class SearchCategory(val featureClass: String) {
    Cities("P"),
    Countries("A"),
}
