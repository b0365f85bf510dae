/*
 * Holds the search screen's two navigation arguments, read from a SavedStateHandle and
 * URL-decoded.
 */
package com.brivabex.gymrats.app.domain.rat_pack.search

import android.net.Uri

import androidx.lifecycle.SavedStateHandle

class SearchRatPackArgs (
    val countryCode: String,
    val searchType: String,
) {
    /**
     * checkNotNull throws IllegalStateException when either key is absent from the handle.
     */
    constructor(savedStateHandle: SavedStateHandle) :
            this(
                countryCode = Uri.decode(checkNotNull(savedStateHandle[com.brivabex.gymrats.app.domain.rat_pack.search.countryCodeArg])),
                searchType = Uri.decode(checkNotNull(savedStateHandle[com.brivabex.gymrats.app.domain.rat_pack.search.searchTypeArg])),
            )
}
