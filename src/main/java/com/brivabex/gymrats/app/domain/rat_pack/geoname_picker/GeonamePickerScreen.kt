/*
 * Renders a location search screen where a text field and a Cities/Countries segmented control
 * drive a search, and the entries held in a local result state are listed as tappable rows. The
 * query lives in a remembered MutableStateFlow and the results in a remembered state list, both
 * owned by this composition. The selected segment lives on the view model. A launched effect
 * passes the query flow, model, segment and result state to searchFeatures. Tapping a row sends
 * its feature to the model's onGeonameSelected, and the top bar's Clear action calls the model's
 * clear.
 */
package com.brivabex.gymrats.app.domain.rat_pack.geoname_picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.SegmentedControl

@Composable
fun GeonamePickerScreen(model: GeonamePickerViewModel = hiltViewModel()) {
	val loading by model.loading.collectAsState()
	val title = stringResource(id = R.string.location_search)
	val snackbarHostState = model.navigator.snackbarHostState

	BaseScreen(
		title = title,
		snackbarHostState = snackbarHostState,
		topBarStyle = TopBarStyle.CENTER,
		onBack = model.navigator::pop,
		loading = loading,
		scrollBehavior = ScrollBehavior.PINNED,
		actions = {
			ClickableText(
				text = buildAnnotatedString {
					append(stringResource(id = R.string.clear))
				},
				style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.primary)
			) {
				// ClickableText reports the tapped character offset, but it is ignored here, so a
				// tap anywhere on the label calls clear.
				model.clear()
			}
		},
		content = {
			val keyboardController = LocalSoftwareKeyboardController.current
			val focusRequester = remember { FocusRequester() }
			val queryState = remember { MutableStateFlow(TextFieldValue("")) }
			val featureState = remember { mutableStateOf(emptyList<GeonameFeature>()) }
			val query by queryState.collectAsState()
			val segment by model.selectedSegment.collectAsState()

			LaunchedEffect(Unit) {
				// This runs once per entry into the composition, so the search field takes focus
				// as soon as the screen opens.
				focusRequester.requestFocus()
			}

			Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
				// The Done action only hides the keyboard and does not start a search itself.
				OutlinedTextField(
					value = query,
					onValueChange = { queryState.value = it },
					modifier = Modifier
						.fillMaxWidth()
						.focusRequester(focusRequester),
					keyboardOptions = KeyboardOptions(
						imeAction = ImeAction.Done
					),
					keyboardActions = KeyboardActions(
						onDone = {
							keyboardController?.hide()
						}
					)
				)

				Spacer(Modifier.height(12.dp))

				// The order of this list sets the left-to-right order of the segments.
				val segments = listOf(SearchCategory.Cities, SearchCategory.Countries)
				SegmentedControl(
					items = segments,
					selectedItem = segment,
					onItemSelection = { model.selectedSegment.value = it }
				) {
					// Each segment shows the category's name property, not a localized string
					// resource.
					Text(text = it.name)
				}

				Spacer(Modifier.height(12.dp))

				// Reading featureState.value here subscribes this block, so replacing the list
				// recomposes the rows in list order. An empty list shows nothing below the
				// control.
				for (item in featureState.value) {
					GeonameFeature(item, model::onGeonameSelected)
					Spacer(Modifier.height(12.dp))
				}

				// The keys are the stable query flow and the segment, so the effect restarts only
				// when the segment changes. A restart cancels the running searchFeatures call and
				// starts a new one with the new category.
				LaunchedEffect(queryState, segment) {
					searchFeatures(
						query = queryState,
						model = model,
						category = segment,
						featureDataState = featureState
					)
				}
			}
		}
	)
}

@Composable
fun GeonameFeature(feature: GeonameFeature, onClick: (GeonameFeature) -> Unit) {
	val interactionSource = remember { MutableInteractionSource() }

	return Row(
		verticalAlignment = Alignment.CenterVertically,
		modifier = Modifier.clickable(
			interactionSource = interactionSource,
			indication = null
		) {
			onClick(feature)
		}
	) {
		// Each null field is shown as an empty string, so a feature missing a flag, title or
		// description still renders a row.
		Text(text = feature.flag ?: "")

		Spacer(modifier = Modifier.width(12.dp))

		Column {
			HeadlineText(feature.title ?: "")

			Spacer(modifier = Modifier.width(2.dp))

			DetailText(feature.description ?: "")
		}
	}
}
