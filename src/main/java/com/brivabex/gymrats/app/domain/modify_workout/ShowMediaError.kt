/*
 * Passes the error text to the view model's navigator as a snackbar message, from a coroutine.
 */
package com.brivabex.gymrats.app.domain.modify_workout

suspend fun showMediaError( viewModel: ModifyWorkoutViewModel,
                            error: String) {

    viewModel.navigator.showSnackbar(
        message = error
    )
}
