/*
 * Renders SearchBar bound to model.query. Each time the header enters composition, it loads the
 * first page if the member list is empty. Keying the effect to Unit keeps it from rerunning on
 * recomposition. Both this effect and onSearch pass true to performSearch.
 */
package com.brivabex.gymrats.app.domain.team.member_picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * The search field above the members. Typing updates the query (the view model searches once
 * typing pauses); the search action searches right away. The first page loads when the picker
 * opens with nothing listed yet.
 */
@Composable
fun SearchHeader(model: MemberPickerViewModel, query: String) {
    LaunchedEffect(Unit) {
        if (model.members.value.isEmpty()) model.performSearch(true)
    }

    SearchBar(
        query = query,
        onQueryChange = { model.query.value = it },
        onSearch = { model.performSearch(true) }
    )
}
