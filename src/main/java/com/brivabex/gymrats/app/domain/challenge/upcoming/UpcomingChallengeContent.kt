/*
 * Small pieces of the upcoming-challenge screen: the help text, the row inside the scoring-rules
 * card, the invite button's label, and the teams and rats section headers. Each is stateless and
 * draws only localized strings, icons and spacing; none handles clicks itself. HelpText,
 * TeamsHeader and RatsHeader emit a text and a spacer with no wrapping layout, so they are laid
 * out by whatever column calls them.
 */
package com.brivabex.gymrats.app.domain.challenge.upcoming

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R

/**
 * Tells the member that the challenge has not started yet and what to do until it does.
 */
@Composable
internal fun HelpText() {
    Text(
        text = stringResource(R.string.upcomingChallengeHelp),
        style = MaterialTheme.typography.bodyMedium
    )
    // The 10dp spacer keeps the help text apart from whatever the caller puts next.
    Spacer(Modifier.height(10.dp))
}

/**
 * The row inside the card that opens the challenge's scoring rules.
 */
@Composable
internal fun ScoringRulesCardContent() {
    // Fills the card's width with 15dp padding on every side, 10dp between the icon, the label and
    // the chevron, all centered vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icons are decorative: a null contentDescription keeps them out of accessibility,
        // and the label text carries the meaning.
        Icon(painterResource(R.drawable.ic_clipboard), contentDescription = null)
        // weight(1f) gives the label all the space left between the icons, which pushes the
        // chevron to the end of the row.
        Text(
            text = stringResource(R.string.rules),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge
        )
        Icon(painterResource(R.drawable.ic_chevron_right), contentDescription = null)
    }
}

/**
 * The label of the button below the scoring rules card, which invites friends to the challenge.
 */
@Composable
internal fun ScoringRulesButtonContent() {
    // Only the label; the button and its action belong to the caller.
    Text(stringResource(R.string.inviteFriends))
}

/**
 * Title of the teams section, followed by an 8dp spacer.
 */
@Composable
internal fun TeamsHeader() {
    Text(
        text = stringResource(R.string.teams),
        style = MaterialTheme.typography.titleLarge
    )
    Spacer(Modifier.height(8.dp))
}

/**
 * Same layout as TeamsHeader, for the rats section.
 */
@Composable
internal fun RatsHeader() {
    Text(
        text = stringResource(R.string.rats),
        style = MaterialTheme.typography.titleLarge
    )
    Spacer(Modifier.height(8.dp))
}
