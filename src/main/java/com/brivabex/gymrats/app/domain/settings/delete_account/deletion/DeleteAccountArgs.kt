/*
 * Rebuilds the deletion code from navigation saved state and URI-decodes it; if the code argument
 * is absent, checkNotNull throws IllegalStateException.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.deletion

import android.net.Uri
import androidx.lifecycle.SavedStateHandle

class DeleteAccountArgs(val code: String) {
	constructor(savedStateHandle: SavedStateHandle) : this(
		Uri.decode(checkNotNull(savedStateHandle.get<String>(codeArg)))
	)
}
