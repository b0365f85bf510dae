/*
 * Shows a challenge's score type as a row with an icon and a localized description. The
 * description comes from the score type's own description function, fed a string lookup built from
 * the current context.
 */
package com.brivabex.gymrats.app.domain.rat_pack.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit

@Composable
fun ScoreByDescription(by: Challenge.ScoreBy?) {

    by ?: return
    val context = LocalContext.current
    // Keyed on the context, so the same lambda is reused across recompositions and rebuilt only
    // when the context changes.
    val translate = remember(context) { { resId: Int -> context.getString(resId) } }
    // Kilometers is always passed here, whatever unit the user may have chosen elsewhere.
    val description = by.description(translate = translate, distanceUnit = DistanceUnit.KILOMETERS)
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = by.icon(),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(Modifier.width(8.dp))
        // Lets the user select and copy the description text.
        SelectionContainer {
            Text(description)
        }
    }
}

@Composable
fun Challenge.ScoreBy.icon(): Painter {
    // All painters are loaded up front so the composition shape does not depend on the score type
    val star = painterResource(R.drawable.ic_star)
    val feet = painterResource(R.drawable.ic_feet)
    val fire = painterResource(R.drawable.ic_fire)
    val timer = painterResource(R.drawable.ic_timer)
    val count = painterResource(R.drawable.ic_count)
    val milestone = painterResource(R.drawable.ic_milestone)
    val calCheck = painterResource(R.drawable.ic_cal_check)
    // The when has no else branch, so adding a ScoreBy constant fails to compile until it gets an
    // icon. POINTS and UNKNOWN share the star icon.
    return when (this) {
        Challenge.ScoreBy.WORKOUTS -> count
        Challenge.ScoreBy.DURATION -> timer
        Challenge.ScoreBy.DISTANCE -> milestone
        Challenge.ScoreBy.CALORIES -> fire
        Challenge.ScoreBy.STEPS -> feet
        Challenge.ScoreBy.DAYS -> calCheck
        Challenge.ScoreBy.POINTS, Challenge.ScoreBy.UNKNOWN -> star
    }
}
