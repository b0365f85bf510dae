/*
 * Renders one row of the picker list through UpcomingRatItem and, on the last row only, drives
 * paging. The effect is keyed to members.size, so it fires once each time a page arrives. It
 * searches again only while nextCursor is non-null and no search is running. It reads loading's
 * current value, not the collected one.
 */
package com.brivabex.gymrats.app.domain.team.member_picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.brivabex.gymrats.app.api.model.Account

/**
 * The member at index. Tapping adds the member to the team (or opens the profile when the
 * picker only lists members). The last row asks for the next page while one is left, and shows a
 * spinner while it loads.
 */
@Composable
fun MemberRow(members: List<Account>, model: MemberPickerViewModel, index: Int) {
    val member = members[index]
    val loading by model.loading.collectAsState()

    UpcomingRatItem(member) { model.addMember(member) }

    if (index == members.lastIndex) {
        LaunchedEffect(members.size) {
            if (model.nextCursor != null && !model.loading.value) model.performSearch()
        }
        if (loading) {
            LoadingIndicator()
        }
    }
}
