/*
 * Renders a search screen for rat packs: a query field, filter and sort actions in the top bar,
 * and a list of tappable challenge cards. Each keystroke goes to a local MutableStateFlow. After
 * 500 ms without typing, the text is written into the repository's shared search config, and
 * checkConfigChanged then runs the search. The screen draws results, a spinner or an empty message
 * from the view model's flows. It also calls checkConfigChanged again on each resume, and
 * ChallengeItem draws one result.
 */
package com.brivabex.gymrats.app.domain.rat_pack.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.ProChallenge
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.domain.rat_pack.ui.ScoreByDescription
import com.brivabex.gymrats.app.effect.OnLifecycleEvent
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.extension.ChallengeStatus
import com.brivabex.gymrats.app.extension.status
import com.brivabex.gymrats.app.extension.timeDesc
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

@Composable
fun SearchRatPackScreen(
	model: SearchRatPackViewModel = hiltViewModel()
) {
	val challenges by model.proChallenges.collectAsState()
	val searching by model.searching.collectAsState()
	// Read once and kept by remember, so a unit change while this screen stays composed is not
	// picked up.
	val distanceUnit = remember { model.distanceUnit() }
	val refreshing by model.refreshing.collectAsState()
	val keyboard = LocalSoftwareKeyboardController.current
	val focusRequester = remember { FocusRequester() }

	// The shared config drives both the field's text through q and the sort menu through sortBy
	// and sortDirection.
	val searchConfig by model.ratPackSearchRepo.searchConfig.collectAsState()
	// A query changed elsewhere replaces the field contents, with the cursor at its end. The
	// debounced write of the field's own text leaves the field and its cursor as they are.
	val searchTxt = remember { MutableStateFlow(TextFieldValue(searchConfig.q)) }
	// Keyed on q, so it runs once per query change. For example, if q becomes "yoga" while the
	// field holds "run", the field becomes "yoga" with the cursor at 4.
	LaunchedEffect(searchConfig.q) {
		if (searchTxt.value.text != searchConfig.q) {
			searchTxt.value = TextFieldValue(searchConfig.q, TextRange(searchConfig.q.length))
		}
	}
	// Collecting the local flow recomposes the field on every keystroke, independent of the
	// debounce below.
	val search by searchTxt.collectAsState()
	val sortBy = searchConfig.sortBy
	val sortDirection = searchConfig.sortDirection

	// Search debounce
	LaunchedEffect(searchTxt, model) {
		// debounce passes a value only after 500 ms with no newer one, and collectLatest cancels
		// unfinished handling when a newer value arrives. The initial value is also emitted after
		// 500 ms, writing the current q back unchanged.
		@OptIn(FlowPreview::class)
		searchTxt.debounce(500)
			.collectLatest { latest ->
				model.ratPackSearchRepo.updateSearchConfig { search ->
					val text = latest.text
					// copy replaces only the query, so the sort and any other config fields are
					// kept.
					search.copy(q = text)
				}
				// Searches again when the query changed the config.
				model.checkConfigChanged()
			}
	}

	OnLifecycleEvent { _, event ->
		when(event) {
			// Only ON_RESUME triggers a check, and every other lifecycle event is ignored.
			Lifecycle.Event.ON_RESUME -> model.checkConfigChanged()
			else -> {}
		}
	}

	// Reports this screen to tracking under SEARCH_RAT_PACK.
	TrackedScreen(Track.Screen.SEARCH_RAT_PACK)

	// Pull-to-refresh is bound to the refreshing flow and model.refresh, and back navigation pops
	// the navigator.
	BaseScreen(
		title = stringResource(R.string.search),
		snackbarHostState = model.navigator.snackbarHostState,
		topBarStyle = TopBarStyle.CENTER,
		refreshing = refreshing,
		onRefresh = { model.refresh() },
		scrollBehavior = ScrollBehavior.PINNED,
		onBack = model.navigator::pop,
		actions = {
			IconButton(onClick = model::gotoFilters) {
				Icon(
					painterResource(R.drawable.ic_filter),
					contentDescription = null
				)
			}
			//Sort
			SearchSortByOptions(sortBy, sortDirection, model::changeSortBy)
		}
	) {
		//Main Content
		Column(Modifier, Arrangement.Top, Alignment.Start) {
			// The whole TextFieldValue, text and cursor, goes to the local flow. Done only hides
			// the keyboard; the search still waits for the debounce.
			OutlinedTextField(
				value = search,
				onValueChange = { searchTxt.value = it },
				modifier = Modifier
					.fillMaxWidth()
					.focusRequester(focusRequester),
				keyboardOptions = KeyboardOptions.Default.copy(
					imeAction = ImeAction.Done
				),
				keyboardActions = KeyboardActions(
					onDone = { keyboard?.hide() }
				),
				placeholder = {
					Text(stringResource(R.string.search))
				}
			)
			Spacer(Modifier.height(16.dp))
			Box(
				modifier = Modifier.fillMaxSize(),
				contentAlignment = Alignment.TopStart
			) {
				Spacer(Modifier.height(12.dp))
				// The spinner takes precedence, so "no results" shows only once searching is false
				// and the list is empty.
				if (searching) {
					CircularProgressIndicator(modifier = Modifier
						.width(22.dp)
						.height(22.dp)
						.align(Alignment.Center),
						strokeWidth = 3.dp)
				} else if (challenges.isEmpty()) {
					DetailText(text = stringResource(R.string.no_results),
						modifier = Modifier.align(Alignment.Center)
					)
				} else {
					LazyColumn(
						verticalArrangement = Arrangement.spacedBy(20.dp)
					) {
						// The card's callback ignores its argument and passes the captured
						// challenge to the view model.
						items(challenges) { challenge ->
							ChallengeItem(
								proChallenge = challenge,
								tappedChallenge = { model.tappedChallenge(challenge) },
								distanceUnit = distanceUnit
							)
						}
					}
				}
			}
		}
	}
}

@Composable
fun ChallengeItem(
	proChallenge: ProChallenge,
	tappedChallenge: (ProChallenge) -> Unit,
	distanceUnit: DistanceUnit
) {
	// Used as an expression, this when must cover every ChallengeStatus value, so each status
	// needs a label here to compile.
	val status = when(proChallenge.challenge.status() ) {
		ChallengeStatus.ACTIVE -> stringResource(R.string.active)
		ChallengeStatus.CLUB -> stringResource(R.string.club)
		ChallengeStatus.COMPLETE -> stringResource(R.string.completed)
		ChallengeStatus.UPCOMING -> stringResource(R.string.upcomingChallenge)
	}
	// The whole card is clickable, and both banner variants repeat the same tap action.
	Column(Modifier
		.fillMaxWidth()
		.clip(RoundedCornerShape(10.dp))
		.background(MaterialTheme.colorScheme.surfaceVariant)
		.clickable { tappedChallenge(proChallenge) },
		Arrangement.Top, Alignment.Start) {
		//banner
		if (proChallenge.challenge.profile_picture_url == null) {
			// A missing picture URL falls back to the bundled banner. Both branches use the same
			// 2.333333 aspect ratio, so a 360 dp wide card gets a banner of about 154 dp either
			// way.
			Image(
				painter = painterResource(R.drawable.default_banner),
				contentDescription = null,
				modifier = Modifier
					.fillMaxWidth()
					.aspectRatio(2.333333f)
					.clickable { tappedChallenge(proChallenge) },
				contentScale = ContentScale.FillWidth
			)
		} else {
			// The fully qualified name refers to the same ShimmerImage that is imported above.
			com.brivabex.gymrats.app.ui.component.ShimmerImage(
				imageUrl = proChallenge.challenge.profile_picture_url,
				modifier = Modifier
					.aspectRatio(2.333333f)
					.clickable { tappedChallenge(proChallenge) }
			)
		}

		Column(Modifier
			.padding(12.dp),
			Arrangement.Top,
			Alignment.Start
		) {
			// FontWeight.Black at 20 sp makes the name the most prominent text on the card.
			Text(proChallenge.challenge.name, fontWeight = FontWeight.Black, fontSize = 20.sp)
			DetailText(text = status)
			Spacer(Modifier.height(6.dp))
			// --- Details ---
			Column(
				verticalArrangement = Arrangement.spacedBy(6.dp),
				horizontalAlignment = Alignment.Start
			) {
				Row(
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.CenterVertically
				) {
					Avatar(
						avatar = proChallenge.owner,
						modifier = Modifier.size(24.dp),
						textStyle = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp)
					)
					Spacer(Modifier.width(6.dp))
					// A null owner shows an empty name, while Avatar still receives the possibly
					// null owner.
					Text(proChallenge.owner?.full_name ?: "")
				}
				// The location row appears only when both geoname_feature and its title are
				// non-null.
				proChallenge.geoname_feature?.title?.let { name ->
					Row(
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.CenterVertically
					) {
						Icon(
							painter = painterResource(id = R.drawable.ic_map),
							contentDescription = null
						)
						Spacer(Modifier.width(6.dp))
						Text(name)
					}
				}
				// The context is captured so timeDesc can resolve string resources through the
				// lambda it is given.
				val context = LocalContext.current
				// The date row is shown only for the CHALLENGE group type.
				if (proChallenge.challenge.group_type == Challenge.GroupType.CHALLENGE) {
					Row(
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.CenterVertically
					) {
						Icon(
							painter = painterResource(id = R.drawable.ic_cal),
							contentDescription = null
						)
						Spacer(Modifier.width(6.dp))
						Text(proChallenge.challenge.timeDesc { context.getString(it) } )
					}
				}
				// A null member_count is shown as 0. A count of 1 gives "1" plus the singular
				// label; any other count, including 0, gives the number plus the plural label
				// lowercased with Locale.ROOT.
				val count = proChallenge.member_count ?: 0
				val membersStr = if (count == 1) "1 ${stringResource(R.string.member)}"
					else "$count ${stringResource(R.string.members).lowercase(
						Locale.ROOT
					)}"
				Row(
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.CenterVertically
				) {
					Icon(
						painter = painterResource(id = R.drawable.ic_people),
						contentDescription = null
					)
					Spacer(Modifier.width(6.dp))
					Text(membersStr)
				}
				// Shows how the challenge is scored, from score_by.
				ScoreByDescription(
					by = proChallenge.challenge.score_by,
				)
			}
		}
	}
}
