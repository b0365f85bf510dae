package com.brivabex.gymrats.app.domain.auth.signup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivabex.gymrats.app.R

// Content of the "create account" button.
internal val lambda1: @Composable (RowScope) -> Unit = {
    Text(text = stringResource(R.string.createAccount))
}

// Preview of the sign-up screen with default arguments.
internal val lambda2: @Composable () -> Unit = {
    SignUpScreen()
}
