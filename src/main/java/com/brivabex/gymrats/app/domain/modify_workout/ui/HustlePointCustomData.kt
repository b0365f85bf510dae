/*
 * Builds input fields for activity-specific measurements in the workout form. It walks the maps
 * and keeps those whose challenge_id is in selectedChallenges and whose activity is scored by
 * amount with a CUSTOM metric. It shows one FormTextField for each such map that has a metric. A
 * local flag makes the section header appear once, before the first match, and not at all when
 * nothing matches.
 */
package com.brivabex.gymrats.app.domain.modify_workout.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.ActivityTypeMap
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.ui.component.SectionHeaderText

@Composable
fun HustlePointCustomData(
    selectedChallenges: Set<Int>,
    maps: List<ActivityTypeMap>
) {
    // This is a plain local, not remembered state, so it starts false on every recomposition and
    // only tracks this pass.
    var showHeader = false
    maps.forEach { map ->
        if (map.challenge_id in selectedChallenges) {
            // Maps with no challenge_activity are skipped.
            map.challenge_activity?.let { challengeActivity ->
                if (challengeActivity.scoring_method != ActivityType.ScoringMethod.HOW_OFTEN) {
                    if (challengeActivity.how_much_metric_type == ActivityType.MetricType.CUSTOM) {
                        if (showHeader.not()) {
                            SectionHeaderText(stringResource(R.string.activitySpecificData))
                            Spacer(modifier = Modifier.height(8.dp))
                            // With two matching maps, the output is one header followed by two
                            // fields.
                            showHeader = true
                        }
                        // A matching map with a null metric adds no field, but it has already
                        // caused the header to show.
                        map.metric?.let {
                            // A null how_much_metric_name gives the field an empty label. The
                            // Decimal keyboard allows fractional amounts.
                            FormTextField(
                                challengeActivity.how_much_metric_name ?: "",
                                it,
                                keyboardType = KeyboardType.Decimal
                            )
                        }
                    }
                }
            }
        }
    }
}
