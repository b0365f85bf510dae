/*
 * Passes the max error text to the view model's navigator as a snackbar message, from a coroutine.
 */
package com.brivabex.gymrats.app.domain.modify_workout

suspend fun showMediaMaxError( viewModel: ModifyWorkoutViewModel,
                               maxError: String) {

    viewModel.navigator.showSnackbar(
        message = maxError
    )
}
