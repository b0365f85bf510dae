/*
 * Shows the home-screen widget settings: two radio rows pick what a widget tap opens, and a
 * swipeable three-page setup guide sits below them. The view model's openAppNormally flow drives
 * which row is selected, and a tap on either row sends the new value back through changeBehavior.
 * The pager state and a coroutine scope let a button move the guide forward with an animation.
 * BaseScreen supplies the title bar, the navigator's snackbar host and back navigation through the
 * navigator's pop.
 */
package com.brivabex.gymrats.app.domain.widget.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.ui.component.DetailText
import kotlinx.coroutines.launch

@Composable
fun WidgetSettingsScreen(model: WidgetSettingsViewModel = hiltViewModel()) {
    // Collecting the flow as state recomposes the screen whenever the stored tap behavior changes,
    // so the selected row always follows the view model rather than local UI state.
    val openAppNormallyTapSetting by model.openAppNormally.collectAsState()

    // The list is rebuilt on every recomposition, but its three entries stay in the same order, so
    // page indices from the pager keep pointing at the same content.
    val pages = listOf(
        SetupPage(
            stringResource(R.string.setup_page_1_title),
            stringResource(R.string.setup_page_1_description),
            R.drawable.ic_circle_plus
        ),
        SetupPage(
            stringResource(R.string.setup_page_2_title),
            stringResource(R.string.setup_page_2_description),
            R.drawable.ic_search
        ),
        SetupPage(
            stringResource(R.string.setup_page_3_title),
            stringResource(R.string.setup_page_3_description),
            R.drawable.ic_sliders_horizontal
        )
    )

    // The page count comes from a lambda over the list size, so it is three here and would follow
    // any entry added to the list.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // Reading currentPage during composition means the button label below recomposes as the user
    // swipes or the pager animates.
    val currentPage = pagerState.currentPage
    val coroutineScope = rememberCoroutineScope()

    BaseScreen(
        title = stringResource(R.string.widget_settings_screen_title),
        snackbarHostState = model.navigator.snackbarHostState,
        onBack = model.navigator::pop,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = stringResource(R.string.widget_description))
            Spacer(modifier = Modifier.height(10.dp))
            Text(stringResource(R.string.widget_tap_behavior), fontWeight = FontWeight.SemiBold)
            Spacer(modifier = Modifier.height(10.dp))

            // The two rows are exact opposites of one boolean, so exactly one is ever selected.
            // False means a tap opens the check-in and true means it opens the app normally.
            RadioButton(
                selected = !openAppNormallyTapSetting,
                onClick = { model.changeBehavior(false) },
                label = stringResource(R.string.open_check_in),
                description = stringResource(R.string.open_check_in_description)
            )

            RadioButton(
                selected = openAppNormallyTapSetting,
                onClick = { model.changeBehavior(true) },
                label = stringResource(R.string.open_app),
                description = stringResource(R.string.open_app_description)
            )

            // Inside the Column, weight(1f) gives the pager whatever height is left after the
            // text, the radio rows and the button are measured.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f)
            ) { page ->
                SetupPageView(pages[page])
            }

            Button(
                onClick = {
                    // Advance to the next setup page unless already on the last one
                    if (currentPage < pages.size - 1) {
                        // animateScrollToPage suspends while it animates, so it has to run in the
                        // remembered scope rather than inside the click callback itself.
                        coroutineScope.launch {
                            // With three pages, a tap on page 0 scrolls to page 1. On page 2 the
                            // check 2 < 2 fails, so no scroll is started.
                            pagerState.animateScrollToPage(currentPage + 1)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 16.dp)
            ) {
                // This uses the same condition as the click handler, so the label reads "Done"
                // exactly when a tap would not scroll.
                Text(if (currentPage < pages.size - 1) "Next" else "Done")
            }
        }
    }
}

/**
 * Shadows the material RadioButton with a full-width labeled row. A tap anywhere on the row, or on
 * the circle itself, gives a long-press haptic and then calls onClick, so the caller decides what
 * selection means.
 */
@Composable
fun RadioButton(
    selected: Boolean,
    onClick: () -> Unit,
    label: String,
    description: String,
    horizontalPadding: Dp = 0.dp
) {
    val hapticFeedback = LocalHapticFeedback.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            }
            .padding(horizontal = horizontalPadding, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two-argument call resolves to the material3 RadioButton, because this overload
        // requires label and description.
        RadioButton(
            selected = selected,
            onClick = {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            }
        )
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(label, fontWeight = FontWeight.SemiBold)
            DetailText(description)
        }
    }
}

@Composable
fun SetupPageView(page: SetupPage) {
    Column(
        modifier = Modifier.padding(25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null content description marks the icon as decorative, since the title and
        // description text beneath it carry the meaning.
        Icon(
            painter = painterResource(id = page.iconResId),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .padding(bottom = 16.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
        Text(
            text = page.title, fontSize = 20.sp, fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center
        )
        Text(
            text = page.description,
            modifier = Modifier.padding(top = 8.dp),
            textAlign = TextAlign.Center
        )
    }
}
