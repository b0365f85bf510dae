/*
 * Holds the import screen's two route arguments. It can be built directly or from a navigation
 * entry's saved state.
 */
package com.brivabex.gymrats.app.domain.device

import android.net.Uri

import androidx.lifecycle.SavedStateHandle

import com.brivabex.gymrats.app.helper.UriHelper

/**
 * appIntegration is nullable and navStrategy is not, which matches how the SavedStateHandle
 * constructor reads them.
 */
class ImportWorkoutArgs(
    val appIntegration: String?,
    val navStrategy: String,
) {
    /**
     * The integration's raw value may be absent (the text "null"); navStrategy is required, and
     * checkNotNull throws IllegalStateException without it.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        appIntegration = UriHelper.decodeOptional(savedStateHandle[appIntegrationArg]),
        navStrategy = Uri.decode(checkNotNull(savedStateHandle.get<String>(navStrategyArg))),
    )
}
