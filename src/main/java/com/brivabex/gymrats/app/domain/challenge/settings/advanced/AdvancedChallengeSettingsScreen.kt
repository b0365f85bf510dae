/*
 * Renders a challenge's advanced settings from the view model's StateFlows as switches, an
 * entry-mode radio pair and a location picker, and sends each user change back through a
 * view-model handler. Each per-setting loading flow holds a nullable Boolean, and when it is
 * non-null that value takes the place of the challenge's stored field, so the control shows it
 * instead of the stored one. Which controls appear depends on the group type, feature flags, the
 * member role and the two pro values. RadioButton and SwitchItem are stateless rows that draw what
 * they are given and report taps.
 */
package com.brivabex.gymrats.app.domain.challenge.settings.advanced

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.service.FeatureFlag
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText
import com.brivabex.gymrats.app.ui.component.skeleton

@Composable
fun AdvancedChallengeSettingsScreen(
    model: AdvancedChallengeSettingsViewModel = hiltViewModel(),
) {
    // The challenge state itself is nullable, so every read below goes through a safe call and
    // falls back to false when nothing is loaded.
    val challengeState by model.challenge.collectAsState()
    val teamsLoading by model.teamsLoading.collectAsState()
    val newMembersLoading by model.newMembersLoading.collectAsState()
    val publiclyListedLoading by model.publiclyListedLoading.collectAsState()
    val posesLoading by model.posesLoading.collectAsState()
    val adminReviewLoading by model.adminReviewLoading.collectAsState()
    val geonameFeatureState by model.geonameFeature.collectAsState()

    // Null while the geoname state has no data, which the location label treats as no location
    // set.
    val geonameFeature = geonameFeatureState.data()

    // Loading is shown only outside create mode, when any of the four listed flows is non-null;
    // with teamsLoading = true and the rest null the list has one entry, so loading is true.
    // adminReviewLoading is not part of this check.
    BaseScreen(
        title = stringResource(R.string.advanced_settings),
        snackbarHostState = model.navigator.snackbarHostState,
        loading = !model.isCreate() && listOfNotNull(publiclyListedLoading, teamsLoading, newMembersLoading, posesLoading).isNotEmpty(),
        onBack = model.navigator::pop,
        actions = {
            if (model.isCreate()) ClickableText(
                text = buildAnnotatedString {
                    // This Next action exists only in create mode and advances through
                    // model.next() instead of relying on the back action.
                    append(stringResource(R.string.next))
                },
                style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.primary),
                onClick = { model.next() }
            )
        },
    ) {
        // Null until challenge data arrives; the controls then render from the loading overrides
        // or from false.
        val challenge = challengeState?.data()
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The team switch appears only for groups of type CHALLENGE; its value resolves as
            // pending override, then teams_enabled, then false.
            if (model.groupType == Challenge.GroupType.CHALLENGE) {
                SwitchItem(
                    stringResource(R.string.teamChallenge),
                    stringResource(R.string.allow_create_join_teams),
                    checked = teamsLoading ?: challenge?.teams_enabled ?: false,
                    onCheckedChange = model::handleTeamsEnabledChange,
                )
            }
            // Requires both the feature flag and the ADMIN role; a null challenge fails the role
            // check, so inside the block challenge is smart-cast to non-null and poses_enabled is
            // read without a fallback.
            if (FeatureFlag.posesEnabled() && challenge?.role == Challenge.MemberRole.ADMIN) {
                SwitchItem(
                    stringResource(R.string.poseOfTheDay),
                    stringResource(R.string.posesDesc),
                    checked = posesLoading ?: challenge.poses_enabled,
                    onCheckedChange = model::handlePosesEnabledChange,
                )
            }
            // Gated only by the feature flag, with no role check, unlike the poses switch above.
            if (FeatureFlag.adminReviewEnabled()) {
                SwitchItem(
                    stringResource(R.string.adminReview),
                    stringResource(R.string.adminReviewDesc),
                    checked = adminReviewLoading ?: challenge?.admin_review_enabled ?: false,
                    onCheckedChange = model::handleAdminReviewChange,
                )
            }
            // The entry-mode choice is shown only when the model's pro flag is false.
            if (model.pro.not()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.new_member_entry),
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                    )

                    // Both radio buttons are driven by this one Boolean, so exactly one of them is
                    // selected at any time; with no override and no challenge it resolves to
                    // false, which selects Open.
                    val newMembersRequireApproval =
                        newMembersLoading ?: challenge?.new_members_require_approval ?: false

                    RadioButton(
                        labelTop = stringResource(R.string.open),
                        labelBottom = stringResource(R.string.open_description),
                        selected = newMembersRequireApproval.not(),
                        onSelect = { model.handleNewMembersRequireApprovalChanged(false) },
                    )
                    RadioButton(
                        labelTop = stringResource(R.string.restricted),
                        labelBottom = stringResource(R.string.restricted_description),
                        selected = newMembersRequireApproval,
                        onSelect = { model.handleNewMembersRequireApprovalChanged(true) },
                    )
                }
            }
            // Listing and location need the loaded challenge to be pro while the model's pro flag
            // is false; the first check also smart-casts challenge to non-null, though searchable
            // is itself nullable and falls back to false.
            if (challenge?.pro == true && !model.pro) {
                SwitchItem(
                    stringResource(R.string.publicly_listed),
                    stringResource(R.string.challenge_discoverable),
                    checked = publiclyListedLoading ?: challenge.searchable ?: false,
                    onCheckedChange = model::handleSearchableChanged,
                )
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    HeadlineText(stringResource(R.string.location))
                    // The whole rounded row is the tap target for pickLocation; clip comes before
                    // clickable, so the press feedback is cut to the rounded corners.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .clickable(onClick = model::pickLocation)
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_nav),
                            contentDescription = null,
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = when {
                                // While loading, a fixed run of spaces gives the text a width for
                                // the skeleton placeholder to cover; the rounded clip below is
                                // applied only in this state.
                                geonameFeatureState.loading() -> "                                   "
                                // An error with no message shows an empty label rather than the
                                // title or the prompt.
                                geonameFeatureState.error() != null -> geonameFeatureState.error()?.message
                                    .orEmpty()

                                else -> geonameFeature?.title ?: stringResource(R.string.set_location)
                            },
                            modifier = Modifier
                                .then(
                                    if (geonameFeatureState.loading()) Modifier.clip(RoundedCornerShape(4.dp))
                                    else Modifier
                                )
                                .skeleton(geonameFeatureState.loading()),
                        )
                        // Takes the leftover width of the row, which keeps the icon and label at
                        // the start.
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}


/**
 * A stateless option row: the whole row calls onSelect, and selected switches the icon, its tint
 * and its content description together.
 */
@Composable
fun RadioButton(
    labelTop: String,
    labelBottom: String,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    // Remembered so the same interaction source is kept across recompositions; with indication set
    // to null the row shows no press effect.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier.fillMaxWidth().clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onSelect,
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(
            painter = if (selected) painterResource(R.drawable.ic_checked)
            else painterResource(R.drawable.ic_circle),
            contentDescription = if (selected) "Selected" else "Not selected",
            modifier = Modifier.size(24.dp),
            tint = if (selected) MaterialTheme.colorScheme.primary
            else LocalContentColor.current,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(labelTop)
            DetailText(labelBottom)
        }
    }
}

/**
 * A title and description beside a Switch that reports every toggle to onCheckedChange; enabled
 * defaults to true, and no caller in this screen passes it.
 */
@Composable
fun SwitchItem(
    title: String,
    description: String,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text all width not used by the spacer and switch, which keeps the
        // switch at the end of the row even with long descriptions.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            HeadlineText(title)
            DetailText(description)
        }
        Spacer(Modifier.width(16.dp))
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
    }
}
