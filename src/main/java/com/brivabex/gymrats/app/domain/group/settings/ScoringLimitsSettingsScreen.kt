/*
 * Shows the scoring limits settings screen by wrapping a React Native view named
 * "ScoringLimitsSettings" in the app's base screen scaffold. The challenge id from the view model
 * goes to that view in a bundle. Back presses pop the navigator.
 */
package com.brivabex.gymrats.app.domain.group.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.react_native.ReactNativeView

@Composable
fun ScoringLimitsScreen(model: ScoringLimitsSettingsViewModel = hiltViewModel()) {
    val challengeId = model.challengeId

    // Horizontal padding is zero so the React Native content spans the full width.
    BaseScreen(
        snackbarHostState = model.navigator.snackbarHostState,
        topBarStyle = TopBarStyle.CENTER,
        horizontalPadding = 0.dp,
        onBack = model.navigator::pop
    ) {
        ReactNativeView(
            "ScoringLimitsSettings",
            modifier = Modifier.fillMaxSize(),
            bundle = bundleOf(
                "challengeId" to challengeId
            )
        )
    }
}
