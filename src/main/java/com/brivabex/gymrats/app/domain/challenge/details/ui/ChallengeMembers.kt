/*
 * Shows a challenge's member section: a title with the member count above a lazily composed
 * horizontal row of tappable avatars. The title count comes from memberCount and the avatars come
 * from the members list, so the two are never checked against each other. Tapping an avatar passes
 * that Account back through gotoMember.
 */
package com.brivabex.gymrats.app.domain.challenge.details.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.domain.common.avatar.Avatar

@Composable
fun ChallengeMembers(memberCount: Int,
                     members: List<Account>,
                     gotoMember: (Account) -> Unit) {
    val scrollState = rememberScrollState()
    // Exactly one member selects the solo title. Any other count, including 0, builds "<count>
    // <rats>", so 5 gives "5" followed by the lowercased rats string.
    val membersTitle = if (memberCount == 1) {
        stringResource(R.string.soloChallenge)
    } else {
        val titleRats = stringResource(R.string.rats).lowercase()
        "$memberCount $titleRats"
    }

    Column (verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.Start) {
        Text(text = membersTitle, style = MaterialTheme.typography.titleLarge)
        LazyRow (horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            members.forEach { member ->
                item (key = "${member.key()}-challenge-member") {
                    Avatar(
                        avatar = member,
                        size = 48.dp,
                        onClick = { gotoMember(member) }
                    )
                }
            }
        }
    }
}
