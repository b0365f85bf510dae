package com.brivabex.gymrats.app.domain.challenge.empty

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.brivabex.gymrats.app.R

/**
 * RowScope receiver matches the content slot of Material3 buttons, so this label can be passed
 * directly as button content.
 */
internal val createChallengeLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.createChallenge),
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * Same type and styling as createChallengeLabel; keep both in step.
 */
internal val joinChallengeLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.joinChallenge),
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
}
