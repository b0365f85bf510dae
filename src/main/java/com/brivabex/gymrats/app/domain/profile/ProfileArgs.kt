/*
 * Carries an account id and an optional challenge id, rebuilt from saved navigation state.
 */
package com.brivabex.gymrats.app.domain.profile

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.brivabex.gymrats.app.helper.UriHelper

class ProfileArgs(
    val accountId: String,
    val challengeId: String?,
) {
    /**
     * checkNotNull throws IllegalStateException when accountId is missing, while a null
     * challengeId is allowed.
     */
    constructor(savedStateHandle: SavedStateHandle) : this(
        Uri.decode(checkNotNull(savedStateHandle.get<String>("accountId"))),
        UriHelper.decodeOptional(savedStateHandle.get<String>("challengeId"))
    )
}
