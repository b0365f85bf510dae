/*
 * Shows a searchable list of platform activities loaded by the view model and passes the one the
 * user taps back to it. The screen collects the view model's result flow, splits the loaded data
 * into common and standard lists, and keeps the search text in a remembered field state. With an
 * empty query it shows both lists under separate headers, and with any text it shows one filtered
 * list instead. While loading, neither is shown. Each row is drawn by Item, which forwards taps to
 * onSelect.
 */
package com.brivabex.gymrats.app.domain.platform.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.PlatformActivity
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.component.CircleShimmerImage
import com.brivabex.gymrats.app.ui.component.SectionHeaderText

@Composable
fun SelectPlatformActivityScreen(
    model: SelectPlatformActivityViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on every new emission, so loading, common and standard
    // are worked out again from the latest result each time.
    val resultState = model.platformActivityList.collectAsState()
    val loading = resultState.value is ResultState.Loading
    // Until data arrives, or whenever data() is null, both lists fall back to empty, so the loops
    // below draw nothing.
    val common = resultState.value.data()?.common ?: listOf()
    val standard = resultState.value.data()?.standard ?: listOf()
    // remember keeps one field state across recompositions; without it the typed query would be
    // lost on every recomposition.
    val searchQuery  = remember { TextFieldState("searchQuery") }
    // Any non-empty text, even a single space, switches to the flat filtered view.
    val searching = searchQuery.value.isNotEmpty()
    // Case-insensitive substring match over common followed by standard, so an activity in both
    // lists shows up twice. The result is recomputed when the query text or either list changes.
    val filteredList = remember(searchQuery.value, common, standard) {
        (common + standard).filter {
            it.name
                .lowercase()
                .contains(searchQuery.value.lowercase())
        }
    }

    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        title = stringResource(R.string.selectActivity),
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,

        onBack = model.navigator::pop,
        actions = {
            if (model.workoutActivityId == null) {
                ClickableText(
                    text = buildAnnotatedString { append(stringResource(R.string.skip)) },
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = MaterialTheme.colorScheme.primary
                    ),
                    onClick = {
                        model.skip()
                    }
                )
            }
        },
        snackbarHostState = model.navigator.snackbarHostState,
        loading = loading
    ) {
        // The search field and every row scroll together in one Column, and because the rows are
        // plain loops rather than a lazy list, all of them are composed at once.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                FormTextField(
                    label = stringResource(R.string.search),
                    state = searchQuery,
                    leadingIcon = {
                        Icon(Icons.Default.Search, contentDescription = null)
                    },
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Search
                    )
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // While loading, nothing is drawn below the search field; the loading flag is also
            // passed to BaseScreen.
            if(loading) {}
            else if(searching) {
                // Search results have no section headers, and an activity found in both lists is
                // listed twice.
                for (activity in filteredList) {
                    Item(activity, model::onSelect)
                }
            } else {
                Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                    SectionHeaderText(text = stringResource(id = R.string.common))
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Without a query, common comes first and standard follows under the "all" header,
                // each in the order the view model supplied.
                for (activity in common) {
                    Item(activity, model::onSelect)
                }

                Spacer(modifier = Modifier.height(20.dp))
                Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                    SectionHeaderText(text = stringResource(id = R.string.all))
                }
                Spacer(modifier = Modifier.height(8.dp))
                for (activity in standard) {
                    Item(activity, model::onSelect)
                }
            }
        }
    }
}

/**
 * Draws one full-width row for an activity. Because clickable comes before padding in the modifier
 * chain, the padding is part of the tap target.
 */
@Composable
fun Item(platformActivity: PlatformActivity, onSelect: (PlatformActivity) -> Unit) {
    Row(
        modifier = Modifier.clickable {
            onSelect(platformActivity)
        }.padding(vertical = 10.dp, horizontal = 20.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rows with no icon_url skip both the image and its spacer, so their text starts at the
        // left padding instead of after the icon.
        if(platformActivity.icon_url != null) {
            CircleShimmerImage(imageUrl = platformActivity.icon_url, size = 24.dp)
            Spacer(modifier = Modifier.width(15.dp))
        }
        Text(platformActivity.name)
    }
}
