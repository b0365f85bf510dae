/*
 * Renders a searchable member list from a view model whose members, loading and query flows are
 * collected into Compose state, so the screen redraws whenever any of them emits. A lazy column
 * shows a search header as its first item, then one row per member, keyed by member id. The search
 * field fires its search callback from the Enter key, the trailing icon or the keyboard's search
 * action, and only the keyboard action also hides the soft keyboard. Smaller pieces draw one
 * account row with an optional role label and a centered progress spinner.
 */
package com.brivabex.gymrats.app.domain.team.member_picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.ui.component.DetailText

@Composable
fun MemberPickerScreen(
    model: MemberPickerViewModel = hiltViewModel()
) {
    val members by model.members.collectAsState()
    val isLoading by model.loading.collectAsState()
    val searchQuery by model.query.collectAsState()
    val listState = rememberLazyListState()

    // The title depends on model.isAdd, back navigation goes through the view model's navigator,
    // and the loading flag is passed through so the base screen can show its busy state.
    BaseScreen(
        title = if (model.isAdd) stringResource(R.string.addMember) else stringResource(R.string.members),
        topBarStyle = TopBarStyle.CENTER,
        snackbarHostState = model.navigator.snackbarHostState,
        navigationIcon = {
            IconButton(onClick = model.navigator::backAction) {
                Res.Icon.back()
            }
        },
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,
        loading = isLoading
    ) {
        // The remembered list state keeps the scroll position across recompositions, for example
        // when a new members list arrives.
        LazyColumn(state = listState) {
            item {
                // The header is always the first item, so member rows start one position after it
                // in the column.
                SearchHeader(model, searchQuery)
            }

            // Keying rows by the id string lets Compose keep each row's identity when members are
            // added, removed or reordered, instead of tying state to list positions.
            items(
                count = members.size,
                key = { index -> members[index].id.toString() }
            ) { index ->
                MemberRow(members, model, index)
            }
        }
    }
}

@Composable
fun SearchBar(query: String, onQueryChange: (String) -> Unit, onSearch: () -> Unit) {

    // The controller can be null when no soft keyboard controller is present, which is why it is
    // only called with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
            .onKeyEvent {
                // Returning true consumes the Enter key so the field does not handle it as well;
                // any other key returns false and reaches the text field as normal input.
                if (it.key == Key.Enter) {
                    onSearch()
                    true
                } else {
                    false
                }
            },
        label = { Res.Label.search() },
        trailingIcon = {
            IconButton(onClick = { onSearch() }) {
                Res.Icon.search()
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = {
                keyboardController?.hide()
                onSearch()
            }
        ),
        singleLine = true
    )
}

@Composable
fun UpcomingRatItem(rat: Account, onClick: () -> Unit) {
    ListItem(
        modifier = Modifier.clickable(onClick = onClick),
        leadingContent = { Avatar(avatar = rat, size = 32.dp) },
        headlineContent = { Text(rat.full_name, fontWeight = FontWeight.SemiBold) },
        trailingContent = {
            when (rat.role) {
                // Only admins and mods get a label. The role's string form is lowercased and then
                // its first letter is capitalized, so a role printing as ADMIN is shown as Admin.
                Challenge.MemberRole.ADMIN, Challenge.MemberRole.MOD -> {
                    DetailText(
                        rat.role.toString().lowercase().replaceFirstChar { it.uppercase() }
                    )
                }

                else -> {}
            }
        }
    )
}

@Composable
fun LoadingIndicator() {
    // The box spans the full width with 16 dp padding, so the spinner sits centered horizontally
    // where it is placed.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
