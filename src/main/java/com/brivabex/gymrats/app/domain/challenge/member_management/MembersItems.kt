/*
 * Placeholder rows for a member list: a centered spinner while loading, and an error notice with
 * the failure's message when loading failed. Both fill the list's width, so they take the place of
 * the rows, and neither holds state or takes a callback.
 */
package com.brivabex.gymrats.app.domain.challenge.member_management

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.ui.component.DetailText

/**
 * Stands in for the member rows while the first page loads.
 */
@Composable
fun LoadingMembersItem() {
    // The box spans the full width with 20dp padding, so the spinner sits in the middle of the row
    // area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Stands in for the member rows when the first page failed, with the reason under the notice.
 */
@Composable
fun FailureMembersItem(failure: ResultState.Failure) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp)
    ) {
        Text(stringResource(R.string.errorTitle))
        // A failure without a message leaves this line empty instead of showing "null".
        DetailText(failure.error.message.orEmpty())
    }
}
