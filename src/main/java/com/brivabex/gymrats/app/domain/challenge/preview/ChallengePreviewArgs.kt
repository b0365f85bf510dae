/*
 * Reads the code entry from saved state, throwing IllegalStateException when missing, then
 * URI-decodes it.
 */
package com.brivabex.gymrats.app.domain.challenge.preview

import android.net.Uri

import androidx.lifecycle.SavedStateHandle

class ChallengePreviewArgs(
  val code: String,
) {
  constructor(savedStateHandle: SavedStateHandle) : this(
    code = Uri.decode(checkNotNull(savedStateHandle.get<String>("code"))),
  )
}
