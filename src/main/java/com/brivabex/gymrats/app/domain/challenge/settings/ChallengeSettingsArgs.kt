/*
 * Reads the required challengeId from saved navigation state and URL-decodes it, throwing
 * IllegalStateException when it is absent.
 */
package com.brivabex.gymrats.app.domain.challenge.settings

import android.net.Uri
import androidx.lifecycle.SavedStateHandle

class ChallengeSettingsArgs(
  val challengeId: String,
) {
  constructor(savedStateHandle: SavedStateHandle) : this(
    challengeId = Uri.decode(checkNotNull(savedStateHandle.get<String>("challengeId")))
  )
}
