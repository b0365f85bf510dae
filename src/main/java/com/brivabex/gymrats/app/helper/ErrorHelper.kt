/*
 * Shows a failed Result's exception message in a snackbar through the navigator, or the errorTitle
 * string when the message is null; process also hands a successful value to onSuccess.
 */
package com.brivabex.gymrats.app.helper

import android.content.Context
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.navigation.Navigator

suspend fun <T> processFailure(result: Result<T>, navigator: Navigator, context: Context) {
  result.exceptionOrNull()?.let {
    navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
  }
}

suspend fun <T> Result<T>.process(navigator: Navigator, context: Context, onSuccess: (T) -> Unit) {
  if(isSuccess) onSuccess(getOrThrow())

  exceptionOrNull()?.let {
    navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
  }
}
