/*
 * Reads the activity-selection route arguments from a SavedStateHandle and URI-decodes them; the
 * challenge id and save strategy are required, and the activity type id is optional.
 */
package com.brivabex.gymrats.app.domain.log_workout.activity_selection

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.brivabex.gymrats.app.helper.UriHelper

class SelectActivityArgs(
  val challengeId: String,
  val saveStrategy: String,
  val activityTypeId: String?,
) {
  /**
   * checkNotNull throws IllegalStateException when a required key is missing, so construction
   * fails immediately.
   */
  constructor(
    savedStateHandle: SavedStateHandle
  ) : this(
    challengeId = Uri.decode(checkNotNull(savedStateHandle.get<String>("challengeId"))),
    saveStrategy = Uri.decode(checkNotNull(savedStateHandle.get<String>("saveStrategyArg"))),
    activityTypeId = UriHelper.decodeOptional(savedStateHandle.get<String>("activityTypeId")),
  )
}
