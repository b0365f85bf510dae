/*
 * Builds the first step of creating a Rat Pack: a tinted icon, a heading, three centered
 * description paragraphs, a switch for member approval and a Next button. The screen takes its
 * navigator and a challenge repository from NewRatPackViewModel. Back presses go to navigator.pop
 * and Next calls continueTapped. The switch reads and writes
 * createChallengeRepository.newMembersRequireApproval directly, so the choice is kept in that
 * repository rather than in local composable state. TextGroup joins strings and (text, weight)
 * pairs into one annotated paragraph, which each description block uses.
 */
package com.brivabex.gymrats.app.domain.rat_pack.new_pack

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * By default the view model comes from Hilt through hiltViewModel(); a caller can pass its own
 * instance instead.
 */
@Composable
fun NewRatPackScreen(
    model: NewRatPackViewModel = hiltViewModel(),
) {
    val navigator = model.navigator

    BaseScreen(
        snackbarHostState = navigator.snackbarHostState,
        topBarStyle = TopBarStyle.CENTER,
        onBack = navigator::pop,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The painter is resolved once here and handed to the Image inside the 38dp box below.
            val image = painterResource(id = R.drawable.ic_world)
            Spacer(modifier = Modifier.height(5.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The fixed 38dp box sets the icon size. The Image fills it with ContentScale.Fit,
                // which keeps the drawable's aspect ratio. The onSurface tint makes the icon
                // follow the current theme.
                Box(
                    modifier = Modifier.size(38.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = image,
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.onSurface),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                }
                Text(
                    text = "Rat Pack",
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.headlineLarge
                )
                // Plain strings render at normal weight and pairs render bold. The spaces inside "
                // Rat Pack " and " Pro " are the only separators this code adds between the bold
                // words and the surrounding resource strings.
                TextGroup(
                    listOf(
                        stringResource(id = R.string.create_challenge),
                        " Rat Pack " to FontWeight.Bold,
                        stringResource(id = R.string.members_only)
                    )
                )
                TextGroup(
                    listOf(
                        stringResource(id = R.string.public_listing),
                        " Rat Pack " to FontWeight.Bold,
                        stringResource(id = R.string.fellow),
                        " Pro " to FontWeight.Bold,
                        stringResource(id = R.string.accounts_join)
                    )
                )
                TextGroup(
                    listOf(
                        stringResource(id = R.string.allow_any_account),
                        " Pro " to FontWeight.Bold,
                        stringResource(id = R.string.account_approval)
                    )
                )
            }

            // This spacer and the one after the row both have weight 1f, so they split the
            // leftover height equally. That places the approval row midway between the text block
            // and the button.
            Spacer(modifier = Modifier.weight(1f))

            // The background is applied before padding(12.dp), so the 12dp inset falls inside the
            // shaded rounded shape rather than outside it.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 0.dp, horizontal = 0.dp)
                    .background(
                        MaterialTheme.colorScheme.surfaceVariant,
                        shape = MaterialTheme.shapes.medium
                    )
                    .padding(12.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.new_members_approval),
                    fontSize = 16.sp,
                    modifier = Modifier.weight(1f)
                )
                // The switch is controlled. It shows the value read here during composition, and
                // onCheckedChange writes the new value back to the repository property.
                val toggled = model.createChallengeRepository.newMembersRequireApproval
                Switch(
                    checked = toggled,
                    onCheckedChange = {
                        model.createChallengeRepository.newMembersRequireApproval = it
                    }
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            Button(
                onClick = model::continueTapped,
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                ),
            ) {
                Text(stringResource(id = R.string.next))
            }
            // This leaves a 12dp gap between the Next button and the bottom of the screen.
            Spacer(modifier = Modifier.height(12.dp))

        }
    }
}

/**
 * Items that are neither String nor Pair are skipped. In a pair, a second value that is not a
 * FontWeight falls back to Normal, and a first value that is not a String appends nothing. For
 * example, listOf("Join", " Pro " to FontWeight.Bold) renders "Join Pro " with only " Pro " bold.
 */
@Composable
fun TextGroup(texts: List<Any>) {
    // The span style comes from bodyLarge, the same style given to the whole Text. Bold segments
    // therefore keep the paragraph's font and size and differ only in weight.
    val style = MaterialTheme.typography.bodyLarge.toSpanStyle()

    Text(
        text = buildAnnotatedString {
            // Plain strings are appended as is, (text, weight) pairs get the given weight
            texts.forEach { item ->
                when (item) {
                    is String -> append(item)
                    is Pair<*, *> ->
                        withStyle(
                            style = style.copy(fontWeight = item.second as? FontWeight ?: FontWeight.Normal)
                        ) {
                            append(item.first as? String ?: "")
                        }
                }
            }
        },
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        style = MaterialTheme.typography.bodyLarge
    )
}
