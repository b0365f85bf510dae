/*
 * Shows one pending join request from its view model's state: the requester's avatar, name and
 * join date, the challenge's name, and four buttons that call accept, ignore, ban and block on the
 * model. The screen collects three flows, the member preview and the challenge as ResultStates and
 * a plain loading flag. BaseScreen shows loading while either the flag or the member preview is
 * loading, but the buttons react to the flag alone. Nothing is drawn in the body until the member
 * preview has data.
 */
package com.brivabex.gymrats.app.domain.challenge.membership_requests.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * One request to join a challenge: who asked and for which challenge, with the four answers.
 */
@Composable
fun ReviewMembershipRequestScreen(
    model: ReviewMembershipRequestViewModel = hiltViewModel()
) {
    val memberPreviewState by model.memberPreview.collectAsState()
    val challengeState by model.challenge.collectAsState()
    val loading by model.loading.collectAsState()
    // data() is nullable, and the request's content below is drawn only once the member preview
    // has data.
    val memberPreview = memberPreviewState.data()
    // The challenge is optional here; without it the request sentence ends with an empty name.
    val challenge = challengeState.data()

    // The challenge's own loading state is not part of this flag, so the request can appear before
    // the challenge name arrives.
    BaseScreen(
        title = stringResource(R.string.membership_requests),
        topBarStyle = TopBarStyle.CENTER,
        loading = loading || memberPreviewState.loading(),
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
    ) {
        // Scrolls vertically so all four buttons stay reachable on small screens, with 12dp
        // between items, centered horizontally.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A failed load of the member preview shows its message here; an error without a
            // message gives an empty line.
            memberPreviewState.error()?.let {
                DetailText(it.message.orEmpty())
            }
            if (memberPreview != null) {
                Avatar(avatar = memberPreview, size = 80.dp)
                HeadlineText(memberPreview.full_name)
                // Joins the localized phrase and the challenge name with one space, for example
                // "<phrase> Morning Runs".
                Text(
                    text = "${stringResource(R.string.has_requested_to_join)} ${challenge?.name.orEmpty()}",
                    textAlign = TextAlign.Center
                )
                // ratSince() supplies the date text placed after the localized label.
                DetailText("${stringResource(R.string.rat_since)} ${memberPreview.ratSince()}")
                Spacer(Modifier.height(8.dp))
                // All four buttons use enabled = !loading, so none can be tapped while
                // model.loading is true. Accept keeps the default primary colors.
                Button(
                    onClick = model::accept,
                    enabled = !loading,
                    modifier = ButtonStyle.primaryModifier,
                    shape = ButtonStyle.primaryShape,
                ) {
                    Text(stringResource(R.string.accept))
                }
                // Ignore uses the secondary colors, set apart from accept.
                Button(
                    onClick = model::ignore,
                    enabled = !loading,
                    modifier = ButtonStyle.primaryModifier,
                    shape = ButtonStyle.primaryShape,
                    colors = ButtonStyle.secondaryColors(),
                ) {
                    Text(stringResource(R.string.ignore))
                }
                // Ban and block both use the dangerous colors.
                Button(
                    onClick = model::ban,
                    enabled = !loading,
                    modifier = ButtonStyle.primaryModifier,
                    shape = ButtonStyle.primaryShape,
                    colors = ButtonStyle.dangerousColors(),
                ) {
                    Text(stringResource(R.string.ban))
                }
                Button(
                    onClick = model::block,
                    enabled = !loading,
                    modifier = ButtonStyle.primaryModifier,
                    shape = ButtonStyle.primaryShape,
                    colors = ButtonStyle.dangerousColors(),
                ) {
                    Text(stringResource(R.string.block))
                }
            }
        }
    }
}
