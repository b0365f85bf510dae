/*
 * Draws the survey inside BaseScreen as one scrolling column: a question, eleven chips for ratings
 * 0 to 10, a free-text comment and a submit button. Rating and comment are collected from the view
 * model's flows. Every chip tap and keystroke goes straight back to the view model, so it holds
 * the only copy of the answer. The back action cancels the survey through model.cancel.
 */
package com.brivabex.gymrats.app.domain.survey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * The opt-in is required because FlowRow belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SurveyScreen(model: SurveyViewModel = hiltViewModel()) {
    val rating by model.rating.collectAsState()
    val comment by model.comment.collectAsState()
    // Resolved here because stringResource needs composition. submit() receives the
    // already-translated text, since SurveyViewModel holds no Context.
    val noRatingMessage = stringResource(R.string.surveyPickRating)

    TrackedScreen(Track.Screen.SURVEY)

    BaseScreen(
        title = stringResource(R.string.survey),
        topBarStyle = TopBarStyle.CENTER,
        snackbarHostState = model.navigator.snackbarHostState,
        onBack = model::cancel,
    ) {
        // verticalScroll keeps the button reachable when the content is taller than the available
        // space.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(R.string.surveyQuestion),
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(12.dp))
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The range is inclusive, giving eleven chips, 0 through 10. A chip is selected
                // only when it equals the current rating, so before the first tap (rating null)
                // none is selected.
                for (value in 0..10) {
                    FilterChip(
                        selected = rating == value,
                        onClick = { model.rate(value) },
                        label = { Text(value.toString()) },
                    )
                }
            }
            // The two labels sit under the ends of the chip row; the weighted spacer pushes the
            // second label to the right edge.
            Row(modifier = Modifier.fillMaxWidth()) {
                DetailText(stringResource(R.string.surveyNotLikely))
                Spacer(Modifier.weight(1f))
                DetailText(stringResource(R.string.surveyVeryLikely))
            }
            Spacer(Modifier.height(24.dp))
            // The comment is kept exactly as typed; it is trimmed only when submitted.
            OutlinedTextField(
                value = comment,
                onValueChange = model::changeComment,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.surveyComment)) },
                minLines = 3,
            )
            Spacer(Modifier.height(24.dp))
            Button(
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape,
                onClick = { model.submit(noRatingMessage) },
            ) {
                Text(stringResource(R.string.surveySubmit))
            }
            Spacer(Modifier.size(12.dp))
        }
    }
}
