/*
 * Renders a clickable challenge card: an optional banner image, then a row of three items with the
 * leader's avatar and score, the current account's avatar and score, and a calendar icon with the
 * days-left text. For team challenges the leader and score come from the team fields, falling back
 * to the individual leader fields when those are null. Missing challenge or info data produces
 * empty strings or a null avatar instead of hiding an item.
 */
package com.brivabex.gymrats.app.domain.challenge.active.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ChallengeInfo
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.extension.daysLeft
import com.brivabex.gymrats.app.foundation.Avatarable
import com.brivabex.gymrats.app.ui.component.ShimmerImage

@Composable
fun ActiveChallengeBanner(
    currentAccount: Account,
    challenge: Challenge?,
    challengeInfo: ChallengeInfo?,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp)
    ) {
        val icCal = painterResource(id = R.drawable.ic_cal)
        // A null challenge is treated as a non-team challenge.
        val isTeamChallenge = challenge?.teams_enabled ?: false

        // The trailing elvis applies to both branches, so the value is never null; when every
        // score is null, an empty string is shown.
        val currentScore = if (isTeamChallenge) {
            challengeInfo?.team_leader_score ?: challengeInfo?.leader_score
        } else {
            challengeInfo?.leader_score
        } ?: ""
        // The result can still be null when no leader is known, and Avatar then receives null.
        val avatarable: Avatarable? = if (isTeamChallenge)
            challengeInfo?.team_leader ?: challengeInfo?.leader
        else
            challengeInfo?.leader

        val context = LocalContext.current
        // The lambda lets the daysLeft extension resolve string resource ids through the current
        // context.
        val translate: (Int) -> String = {
            context.getString(it)
        }

        // The days-left text is split into its first word and the remaining words
        val daysLeftRest = remember(challenge) {
            // For a text such as "5 days left", daysLeftFirst is "5" and this is "days left"; a
            // one-word text leaves this empty. Both values are keyed on challenge, so they are
            // recomputed only when a different challenge is passed.
            challenge?.daysLeft(translate)?.split(" ")?.drop(1)?.joinToString(" ") ?: ""
        }
        val daysLeftFirst = remember(challenge) {
            challenge?.daysLeft(translate)?.split(" ")?.firstOrNull() ?: ""
        }

        // The image is drawn only when the challenge has a picture URL.
        challenge?.profile_picture_url?.let {
            ShimmerImage(
                imageUrl = it,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                contentDescription = "Banner"
            )
        }
        Box(modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                BannerItem(
                    image = {
                        Avatar(avatar = avatarable)
                    },
                    title = stringResource(R.string.leader),
                    value = currentScore
                )
                BannerItem(
                    image = {
                        Avatar(avatar = currentAccount)
                    },
                    title = stringResource(id = R.string.you),
                    value = challengeInfo?.current_account_score ?: ""
                )
                // The first word is shown as the value and the remaining words as the title.
                BannerItem(image = {
                    Icon(painter = icCal, "Calendar")
                }, title = daysLeftRest, value = daysLeftFirst)
            }
        }
    }
}
