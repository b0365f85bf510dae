/*
 * Shows one decimal input field for each selected challenge whose chosen activity type is scored
 * by a custom "how much" metric, under a single heading. Selections are visited in the sorted
 * map's key order. Each selection is skipped if it is unselected, has no activity type, or its
 * type is not among its own activities. It is also skipped if it uses HOW_OFTEN scoring or a
 * non-CUSTOM metric.
 */
package com.brivabex.gymrats.app.domain.log_workout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.repository.ChallengeSelection
import com.brivabex.gymrats.app.ui.theme.AppColor
import java.util.SortedMap

@Composable
fun HustlePointCustomData(challengeSelections: SortedMap<String, ChallengeSelection>) {
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Reset on every recomposition, so the heading appears at most once and only when some
        // selection qualifies; otherwise the column stays empty.
        var firstChallengeMet = false

        challengeSelections.forEach {
            val selection = it.value

            if (!selection.selected || selection.activityTypeId == null) {
                return@forEach
            }

            // The chosen id must match one of this selection's own activities.
            val activityType = selection.activities.firstOrNull { a ->
                a.id == selection.activityTypeId
            } ?: return@forEach

            if (activityType.scoring_method == ActivityType.ScoringMethod.HOW_OFTEN) {
                return@forEach
            }

            if (activityType.how_much_metric_type != ActivityType.MetricType.CUSTOM) {
                return@forEach
            }

            // The heading is placed before the null check below, so it still shows when the first
            // qualifying selection has no value to edit.
            if (!firstChallengeMet) {
                firstChallengeMet = true
                // show label
                Text(
                    stringResource(R.string.activitySpecificData),
                    style = MaterialTheme.typography.labelMedium,
                    color = AppColor.brand
                )

                Spacer(modifier = Modifier.height(10.dp))
            }

            // The field edits the selection's own state object; a missing metric name gives an
            // empty label.
            selection.customMetricValue?.let { value ->
                // show custom textbox
                FormTextField(
                    label = activityType.how_much_metric_name ?: "",
                    state = value,
                    keyboardType = KeyboardType.Decimal
                )
            }
        }
    }
}
