/*
 * Shows a list of challenge rows, each with an avatar, a one-line name and, unless the row is the
 * main setting, a switch. GroupSelection orders the selections by start_date and emits one
 * ChallengeSelectionItem for each entry. Toggling a switch passes the whole selection back through
 * updateChecked. The caller therefore owns the selected state and must recompose with updated data
 * before the switch changes.
 */
package com.brivabex.gymrats.app.domain.modify_workout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.domain.modify_workout.model.ChallengeSelection

/**
 * Rows are emitted straight into the caller's layout, so the caller picks the container. sortedBy
 * is stable, so challenges with equal start dates keep their input order.
 */
@Composable
fun GroupSelection(
    challengeSelections: List<ChallengeSelection>,
    updateChecked: (ChallengeSelection) -> Unit
) {

    // sort the selections
    challengeSelections
        .sortedBy { it.challenge.start_date }
        .forEach {
            ChallengeSelectionItem(
                selection = it,
                updateChecked
            )
        }
}

/**
 * When isMainSetting is true, the row shows no switch and cannot be toggled.
 */
@Composable
fun ChallengeSelectionItem(
    selection: ChallengeSelection,
    updateChecked: (ChallengeSelection) -> Unit,
    isMainSetting: Boolean = false
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(
            10.dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            avatar = selection.challenge
        )
        // weight(1f) gives the name the leftover width, so a long name is cut with an ellipsis and
        // the switch stays in the row.
        Column(
            modifier = Modifier.weight(
                1f
            )
        ) {
            Text(
                text = selection.challenge.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        if (isMainSetting.not()) {
            val checked = selection.selected
            // The switch's new checked value is dropped and the callback gets the unchanged
            // selection, so the caller must flip selected itself.
            Switch(
                checked = checked,
                onCheckedChange = {
                    updateChecked(selection)
                }
            )
        }
    }
}
