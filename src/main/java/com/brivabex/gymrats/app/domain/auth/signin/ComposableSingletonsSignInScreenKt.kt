package com.brivabex.gymrats.app.domain.auth.signin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivabex.gymrats.app.R

/**
 * Shared composable lambdas used by the sign-in screen.
 */
internal object `ComposableSingletons$SignInScreenKt` {
    /** Label of the sign-in button. */
    internal var `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.signIn))
    }

    /** Label of the reset-password button. */
    internal var `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.resetPassword))
    }

    /** Shows the sign-in screen with its default arguments. */
    internal var `lambda-3`: @Composable () -> Unit = {
        SignInScreen()
    }
}
