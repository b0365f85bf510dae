package com.brivabex.gymrats.app.domain.company

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen

/**
 * Shows the message-developer screen inside BaseScreen, with no horizontal padding and its own
 * snackbar host. Back navigation goes through the view model's navigator, which Hilt supplies by
 * default.
 */
@Composable
fun ContactSupportScreen(model: ContactSupportViewModel = hiltViewModel()) {
    BaseScreen(
        title = stringResource(R.string.messageDeveloper),
        snackbarHostState = remember { SnackbarHostState() },
        horizontalPadding = 0.dp,
        onBack = model.navigator::pop
    ) {
    }
}
