/*
 * Holds the challenge and account ids for reviewing a membership request, taken from saved
 * navigation state.
 */
package com.brivabex.gymrats.app.domain.challenge.membership_requests.review

import android.net.Uri
import androidx.lifecycle.SavedStateHandle

class ReviewMembershipRequestArgs(
  val challengeId: String,
  val accountId: String,
) {
  /**
   * Each id is required: checkNotNull throws IllegalStateException if its key is missing, and
   * Uri.decode reverses percent-encoding.
   */
  constructor(savedStateHandle: SavedStateHandle) : this(
    Uri.decode(checkNotNull(savedStateHandle.get<String>("challengeId"))),
    Uri.decode(checkNotNull(savedStateHandle.get<String>("accountId")))
  )
}
