/*
 * Lets the user pick a platform category or activity, with a segmented control switching between
 * the two lists and the chosen segment kept in the view model. The screen collects activities,
 * categories and the selected segment from the view model and renders only the list for the
 * current segment. Each list arrives as a ResultState and gets its own loading, failure and
 * success views. Tapping a row passes the item to updateSelection and then calls
 * missionAccomplished. Tapping a category's info icon stores that category in local state, which
 * keeps a modal bottom sheet open until it is dismissed.
 */
package com.brivabex.gymrats.app.domain.platform.selections

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.PlatformActivity
import com.brivabex.gymrats.app.api.model.PlatformCategory
import com.brivabex.gymrats.app.api.model.SelectionType
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.ui.component.SectionHeaderText
import com.brivabex.gymrats.app.ui.component.skeleton

import unnamed.SegmentedControl

/**
 * Hosts both lists inside one vertically scrolling Column, and the caller's ScrollState can be
 * passed in. The missionAccomplished parameter only runs after a row tap. The default Done action
 * calls the view model directly, so a replaced callback is not used by Done.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlatformSelectionsScreen(
    state: ScrollState = rememberScrollState(),
    model: PlatformSelectionsViewModel = hiltViewModel(),
    missionAccomplished: () -> Unit = model::missionAccomplished,
    topBarAction: (@Composable RowScope.() -> Unit)? = null,
) {
    // Activities are collected with an explicit Loading initial value, while categories and
    // segment are read from their current state, so the first frame shows activities as loading.
    val activities by model.platformActivities.collectAsState(initial = ResultState.Loading())
    val categories by model.platformCategories.collectAsState()
    val selectedSegment by model.selectedSegment.collectAsState()

    // Holds the category whose info icon was tapped. Null means no sheet is shown, so this one
    // value both opens the sheet and chooses its content.
    val showBottomSheet = remember { mutableStateOf<PlatformCategory?>(null) }
    val sheetState = rememberModalBottomSheetState()

    // A supplied topBarAction replaces the Done text entirely rather than being added next to it.
    BaseScreen(
        title = stringResource(R.string.selectCommonActivity),
        snackbarHostState = model.navigator.snackbarHostState,
        horizontalPadding = 0.dp,
        onBack = { model.navigator.pop() },
        actions = topBarAction ?: {
            ClickableText(
                text = buildAnnotatedString {
                    append(stringResource(R.string.done))
                },
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.primary
                ),
                onClick = { model.missionAccomplished() },
            )
        },
    ) {

        Column(
            modifier = Modifier.verticalScroll(state),
        ) {
            Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                Column{
                    SegmentedControl(
                        items = listOf(SelectionType.CATEGORIES, SelectionType.ACTIVITIES),
                        defaultSelectedItem = selectedSegment,
                        onItemSelection = { model.changeSegment(it) },
                    ) {}
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(stringResource(R.string.selectCommonActivityDescription))
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Only one list is composed at a time. Switching segments removes the other list from
            // composition but keeps both flows collected above.
            when (selectedSegment) {
                // updateSelection runs before missionAccomplished, so the choice is handed to the
                // view model before the completion callback fires.
                SelectionType.CATEGORIES -> PlatformCategories(
                    categories = categories,
                    onClick = {
                        model.updateSelection(it)
                        missionAccomplished()
                    },
                    learnMore = { showBottomSheet.value = it },
                )

                SelectionType.ACTIVITIES -> PlatformActivities(
                    activities = activities,
                    onClick = {
                        model.updateSelection(it)
                        missionAccomplished()
                    }
                )
            }


            // The sheet exists only while a category is set. onDismissRequest clears the state,
            // which removes the sheet from composition. The empty dragHandle lambda draws no
            // handle.
            if (showBottomSheet.value != null) {
                ModalBottomSheet(
                    onDismissRequest = {
                        showBottomSheet.value = null
                    },
                    sheetState = sheetState,
                    dragHandle = {
                    }
                ) {
                    // The whole MutableState is passed rather than its value, so the sheet content
                    // can read and also clear the selected category.
                    LearnMoreSheet(showBottomSheet)
                }
            }
        }
    }
}

/**
 * Draws nothing of its own layout. Its children are emitted straight into the caller's scrolling
 * Column, so every row is composed at once rather than lazily.
 */
@Composable
fun PlatformCategories(
    categories: ResultState<List<PlatformCategory>>,
    onClick: (PlatformCategory) -> Unit,
    learnMore: (PlatformCategory) -> Unit,
){
    when (categories) {
        is ResultState.Loading -> {
            Column() {
                // Twelve placeholder rows fill the space while categories load, each one sized by
                // its own randomly chosen text.
                repeat(12) {
                    SkeletonRow()
                }
            }
        }
        is ResultState.Failure -> {
            Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                Text("Error loading categories.")
            }
        }
        is ResultState.Success -> {
            // Inside a Box the spacer overlaps the header instead of following it, so the box is
            // as tall as the taller of the two, at least 30 dp.
            Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                SectionHeaderText(text = stringResource(R.string.categories))
                Spacer(modifier = Modifier.height(30.dp))
            }
            // Rows appear in list order. An empty list leaves only the header.
            categories.data.forEach { option ->
                Row(
                    modifier = Modifier
                        .clickable(onClick = { onClick(option) })
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = option.name)

                    // The weighted spacer takes all leftover width, pushing the info icon to the
                    // row's right edge whatever the name length.
                    Spacer(modifier = Modifier.weight(1f))

                    // The icon has its own clickable nested in the row's clickable. A tap on the
                    // icon reaches learnMore, not the row's onClick. The circle clip keeps its
                    // ripple round.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_info),
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable(onClick = { learnMore(option) }),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Mirrors PlatformCategories without the info icon, so a tap here always selects and completes.
 */
@Composable
fun PlatformActivities(
    activities: ResultState<List<PlatformActivity>>,
    onClick: (PlatformActivity) -> Unit,
){
   // Loading shows a single spinner here, not the skeleton rows used for categories.
   when (activities) {
       is ResultState.Loading -> CircularProgressIndicator()
       is ResultState.Failure -> {
           Box(modifier = Modifier.padding(horizontal = 20.dp)) {
               Text("Error loading activities.")
           }
       }
       is ResultState.Success -> {
           Box(modifier = Modifier.padding(horizontal = 20.dp)) {
               SectionHeaderText(text = stringResource(R.string.activities))
               Spacer(modifier = Modifier.height(30.dp))
           }
           activities.data.forEach { option ->
               Row(
                   modifier = Modifier
                       .clickable(onClick = { onClick(option) })
                       .padding(horizontal = 20.dp, vertical = 8.dp)
                       .fillMaxWidth(),
                   horizontalArrangement = Arrangement.Start,
                   verticalAlignment = Alignment.CenterVertically,
               ) {
                   Text(text = option.name)
               }
           }
       }
   }
}

/**
 * Draws one shimmer bar whose width comes from invisible text.
 */
@Composable
fun SkeletonRow() {
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // remember keeps the random pick fixed across recompositions, so a row's bar does not
        // change width each frame. Doubling it with repeat(2), for example "Lift" becoming
        // "LiftLift", widens the bar.
        val skeletonBlocks = remember { listOf("Running", "Hiking", "Strength training", "Swimming", "Lift").random()  }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            // Transparent placeholder text only sizes the shimmer block
            Text(text = skeletonBlocks.repeat(2),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .skeleton(true),
                color = Color.Transparent,
            )
        }
    }
}
