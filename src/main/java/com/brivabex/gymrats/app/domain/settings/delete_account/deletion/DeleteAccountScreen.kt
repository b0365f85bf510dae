/*
 * Renders the account-deletion confirmation: a warning above a danger-styled delete button and a
 * cancel button, both wired to a Hilt-provided DeleteAccountViewModel. The model's loading flow
 * drives BaseScreen's loading state, and its navigator supplies back navigation and the snackbar
 * host, so the screen keeps no state of its own.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.deletion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * The default hiltViewModel() ties the model to the current back stack entry, and callers such as
 * previews can pass their own instance.
 */
@Composable
fun DeleteAccountScreen(
	model: DeleteAccountViewModel = hiltViewModel()
) {
	// Loading is collected as state, so the frame recomposes whenever the model changes it.
	BaseScreen(
		title = stringResource(R.string.deleteAccount),
		loading = model.loading.collectAsState().value,
		onBack = model.navigator::pop,
		snackbarHostState = model.navigator.snackbarHostState
	) {
		Column(
			verticalArrangement = Arrangement.spacedBy(12.dp),
			horizontalAlignment = Alignment.Start
		) {
			Text(
				text = stringResource(R.string.deleteAccountWarning)
			)

			Column(
				verticalArrangement = Arrangement.spacedBy(10.dp),
				horizontalAlignment = Alignment.Start
			) {
				// Delete hands off directly to the model's nuke handler, and the dangerous colors
				// set it apart from cancel.
				Button(
					onClick = model::nuke,
					modifier = ButtonStyle.primaryModifier,
					shape = ButtonStyle.primaryShape,
					colors = ButtonStyle.dangerousColors()
				) {
					Text(
						text = stringResource(R.string.deleteAction)
					)
				}

				// Cancel calls the model's cancel handler rather than onBack, so what it does is
				// defined entirely by the view model.
				Button(
					onClick = model::cancel,
					modifier = ButtonStyle.primaryModifier,
					shape = ButtonStyle.primaryShape,
					colors = ButtonStyle.secondaryColors()
				) {
					Text(
						text = stringResource(R.string.cancel)
					)
				}
			}
		}
	}
}
