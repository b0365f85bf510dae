/*
 * Loads club members page by page into the view model's members state, with next as the page
 * cursor and firstRun allowing the first request; clear resets both and shows loading.
 */
package com.brivabex.gymrats.app.domain.club.details

import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.MemberList
import com.brivabex.gymrats.app.foundation.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ClubDetailsViewModel.fetchMembersOperation(clear: Boolean) {
    if (clear) {
        next = null
        firstRun = true
        members.value = ResultState.Loading()
    }

    // Without clear, calls stop fetching once a page returns a null next.
    if (firstRun || next != null) {
        // A failed result is dropped, leaving all state as it was.
        withContext(Dispatchers.IO) {
            fetchMembersResult()
        }.takeIf { it.isSuccess }
            ?.getOrThrow()
            ?.let { payload: MemberList ->
                // Append the new page, keeping only the first entry per member id.
                val newMemberList: List<Account> =
                    ((members.value.data() ?: listOf()) + payload.members).distinctBy { it.id }
                members.value = ResultState.Success(newMemberList)
                next = payload.next
                firstRun = false

                memberCount.value = ResultState.Success(payload.total)
            }
    }
}
