/*
 * Reads the attribution navigation argument from saved state and percent-decodes it; a missing
 * argument throws IllegalStateException.
 */
package com.brivabex.gymrats.app.domain.pro.paywall

import android.net.Uri
import androidx.lifecycle.SavedStateHandle

class PaywallArgs(val attribution: String) {
    constructor(savedStateHandle: SavedStateHandle) :
            this(Uri.decode(checkNotNull(savedStateHandle.get<String>(attributionArg))))
}
