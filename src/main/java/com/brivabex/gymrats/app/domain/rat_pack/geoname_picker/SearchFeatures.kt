/*
 * Turns a text field's changing value into place searches and keeps the latest results in a
 * Compose state.
 */
package com.brivabex.gymrats.app.domain.rat_pack.geoname_picker

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.brivabex.gymrats.app.api.model.GeonameFeature
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Searches the places of category for each query typed, once typing pauses for 300 ms, and puts
 * the results in featureDataState. A newer query cancels a search still running. Runs until the
 * calling coroutine is cancelled.
 */
@OptIn(FlowPreview::class)
suspend fun searchFeatures(
    query: MutableStateFlow<TextFieldValue>,
    model: GeonamePickerViewModel,
    category: SearchCategory,
    featureDataState: MutableState<List<GeonameFeature>>,
) {
    // distinctUntilChanged on the text drops edits that only move the cursor or the selection.
    // Example: typing "par" and then "pari" within 300 ms searches only "pari".
    query
        .map { it.text }
        .distinctUntilChanged()
        .debounce(300)
        .collectLatest { text ->
            featureDataState.value = model.search(text, category)
        }
}
