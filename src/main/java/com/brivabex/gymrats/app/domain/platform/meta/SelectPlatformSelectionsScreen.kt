/*
 * Hosts the shared platform selections UI. Its completion callback and a Next action in the top
 * bar both call the view model's missionAccomplished.
 */
package com.brivabex.gymrats.app.domain.platform.meta

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.platform.selections.PlatformSelectionsScreen

@Composable
fun SelectPlatformSelectionsScreen(model: SelectPlatformSelectionsViewModel = hiltViewModel()) {
	// Both finish paths call the same method, so finishing in the content and tapping Next behave
	// the same.
	PlatformSelectionsScreen(
		missionAccomplished = { model.missionAccomplished() },
		topBarAction = {
			val text = buildAnnotatedString {
				// Wraps the plain string in an AnnotatedString, because ClickableText takes that
				// type.
				append(stringResource(id = R.string.next))
			}
			ClickableText(
				text = text,
				style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.primary),
			) {
				// The click offset is ignored, so a tap anywhere on the text continues.
				model.missionAccomplished()
			}
		})
}
