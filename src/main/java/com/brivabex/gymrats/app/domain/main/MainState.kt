/*
 * Three account states the app switches between; each is a singleton object, so a when over
 * MainState can match them exhaustively.
 */
package com.brivabex.gymrats.app.domain.main

/**
 * Where the app stands with the account: Loading until the stored account has been read (the
 * splash screen stays up), then SignedIn (the drawer) or SignedOut (the welcome screen).
 */
sealed interface MainState {
    data object Loading : MainState

    data object SignedIn : MainState

    data object SignedOut : MainState
}
