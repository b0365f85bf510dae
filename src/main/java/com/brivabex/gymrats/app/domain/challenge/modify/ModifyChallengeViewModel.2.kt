package com.brivabex.gymrats.app.domain.challenge.modify

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormChoiceField
import com.brivabex.gymrats.app.domain.common.FormDateField
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.ProfileImageEditable
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.library.formbuilder.ChoiceState
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.ProfileImageState
import com.brivabex.gymrats.app.library.formbuilder.SwitchState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.theme.AppColor
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Needed for the generic cast to ChoiceState<Challenge.ScoreBy>, which erasure leaves unchecked at
 * runtime.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ModifyChallengeScreen(
    openDrawer: (() -> Unit)? = null,
    scrollableState: ScrollState = rememberScrollState(),
    viewModel: ModifyChallengeViewModel = hiltViewModel()
) {
    val submitting by viewModel.submitting.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val isUpdate = viewModel.isUpdate
    // Remembered so recompositions keep reading the same form instance that the view model writes
    // to.
    val formState = remember { viewModel.formState }

    // Each field is looked up by name: a missing name throws NoSuchElementException, and a field
    // of another state type throws ClassCastException when the screen is built.
    val nameState = formState.fields.first { it.name == "name" } as TextFieldState
    val scoreByState = formState.fields.first { it.name == "score_by" } as ChoiceState<Challenge.ScoreBy>
    val bannerState = formState.fields.first { it.name == "profilePictureUrl" } as ProfileImageState
    val descriptionState = formState.fields.first { it.name == "description" } as TextFieldState
    val startDateState = formState.fields.first { it.name == "startDate" } as LocalDateState
    val endDateState = formState.fields.first { it.name == "endDate" } as LocalDateState
    val teamsEnabled = formState.fields.first { it.name == "teamsEnabled" } as SwitchState

    // Both the start and the end day count towards the length
    val daysLong = (ChronoUnit.DAYS.between(startDateState.value, endDateState.value) + 1).toString()
    // Stands in for the name only while it is empty, and is used only when no banner image is set.
    val emptyStateName = nameState.value.ifEmpty { "C H" }

    BaseScreen(
        title = viewModel.screenTitle,
        topBarStyle = TopBarStyle.SMALL,
        navigationIcon = openDrawer?.let { onClick -> @Composable { DrawerMenuIconButton(onClick) } },
        loading = loading,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = viewModel.navigator::pop,
        snackbarHostState = viewModel.navigator.snackbarHostState,
        actions = {
            val text = if (isUpdate) stringResource(R.string.save) else stringResource(R.string.next)

            if (isUpdate && submitting) {
                // While an update is being saved, the spinner replaces the action, so next()
                // cannot be triggered again until submitting turns false.
                CircularProgressIndicator(
                    modifier = Modifier.width(22.dp).height(22.dp),
                    strokeWidth = 3.dp
                )
            } else {
                ClickableText(
                    text = buildAnnotatedString { append(text) },
                    style = MaterialTheme.typography.titleMedium.copy(color = AppColor.brand),
                    onClick = { viewModel.next() }
                )
            }
        }
    ) {
        // Scrolls with the passed-in state, so a caller can supply its own state and read or
        // control the position.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollableState),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            ProfileImageEditable(
                profileImage = bannerState.value ?: ProfileImage.Empty(emptyStateName),
                onSelectionChange = viewModel::handleProfileImageSelection
            )
            Spacer(Modifier.height(10.dp))
            FormTextField(
                label = stringResource(R.string.name),
                state = nameState,
                keyboardCapitalization = KeyboardCapitalization.Sentences
            )
            // Scoring can only be changed when editing, and distances are always shown in
            // kilometres here.
            if (isUpdate) {
                FormChoiceField(
                    label = stringResource(R.string.scoreBy),
                    state = scoreByState,
                    distanceUnit = DistanceUnit.KILOMETERS
                )
            }
            FormTextField(
                label = stringResource(R.string.descriptionOptional),
                state = descriptionState,
                multiline = true
            )
            FormDateField(
                label = stringResource(R.string.startDate),
                state = startDateState
            )
            FormDateField(
                label = stringResource(R.string.endDate),
                state = endDateState
            )
            if (!isUpdate) {
                // Shown only when creating. A start and end on the same day gives 1. An end before
                // the start gives 0 or a negative count. Locale.ROOT keeps the lowercasing
                // independent of the device language.
                Text("$daysLong ${stringResource(R.string.days).lowercase(Locale.ROOT)}")
            }
            Row(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(R.string.teamsEnabled))
                // The change goes through the view model rather than writing teamsEnabled.value
                // directly.
                Switch(
                    checked = teamsEnabled.value,
                    onCheckedChange = viewModel::updateTeamsEnabled
                )
            }
        }
    }
}
