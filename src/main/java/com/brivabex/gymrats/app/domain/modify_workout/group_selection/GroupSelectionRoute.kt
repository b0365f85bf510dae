/*
 * Shows the challenge choices on a screen of their own. GroupSelectionViewModel exposes
 * workoutRepo's challengeSelections, GroupSelection draws them, and each switch calls
 * model.toggle, which writes to the repository at once. Because nothing is held back, Done and
 * back both just pop the screen, and the choices stay as made.
 */
package com.brivabex.gymrats.app.domain.modify_workout.group_selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.modify_workout.ui.GroupSelection

/**
 * Lists the active challenges with a switch each; the workout is posted to the switched-on ones.
 */
@Composable
fun GroupSelectionRoute(model: GroupSelectionViewModel = hiltViewModel()) {
    // Recomposes whenever the repository's selection list changes, including right after a toggle.
    val challengeSelections by model.challengeSelections.collectAsState()

    BaseScreen(
        title = stringResource(R.string.challenges),
        topBarStyle = TopBarStyle.CENTER,
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
        actions = {
            ClickableText(
                text = buildAnnotatedString { append(stringResource(R.string.done)) },
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.primary
                ),
                onClick = { model.navigator.pop() },
            )
        },
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // This is the same GroupSelection the workout form uses, wired here to the view model
            // rather than to workoutRepo directly.
            GroupSelection(
                challengeSelections = challengeSelections,
                updateChecked = model::toggle,
            )
        }
    }
}
