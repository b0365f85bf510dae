/*
 * Reads the challengeId navigation argument, URL-decoding it ("a%20b" becomes "a b") and throwing
 * IllegalStateException when absent.
 */
package com.brivabex.gymrats.app.domain.challenge.member_management

import android.net.Uri
import androidx.lifecycle.SavedStateHandle

class MemberManagementArgs(val challengeId: String) {
    constructor(savedStateHandle: SavedStateHandle) : this(
        challengeId = Uri.decode(savedStateHandle.get<String>("challengeId") ?: error("Required value was null.")),
    )
}
