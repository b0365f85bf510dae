/*
 * Shows the last page of the create-challenge wizard, built from the form state that the review
 * view model holds. It reads the name, scoring mode, banner image, start and end dates and
 * description from that form. It shows the name as a title, an optional banner card and the
 * challenge details. The Create button hands off to the model's save.
 */
@file:JvmName("ChooseScoringSystemViewModelKt")

package com.brivabex.gymrats.app.domain.challenge.create.challenge_review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.challenge.common.ui.ChallengeDetails
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.library.formbuilder.ChoiceState
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.ProfileImageState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.component.LargeTitle
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun CreateChallengeReviewScreen(
    model: CreateChallengeReviewViewModel = hiltViewModel()
) {
    // Remembered without keys, so every recomposition reads the same form state object.
    val formState = remember { model.formState }
    // Each lookup throws if no field has that name or if the field has a different state type; the
    // ChoiceState type argument is not checked at runtime.
    val nameField = formState.fields.first { it.name == "name" } as TextFieldState
    val scoreByField = formState.fields.first { it.name == "score_by" } as ChoiceState<Challenge.ScoreBy>
    val profilePictureUrlField = formState.fields.first { it.name == "profilePictureUrl" } as ProfileImageState
    val startDateField = formState.fields.first { it.name == "startDate" } as LocalDateState
    val endDateField = formState.fields.first { it.name == "endDate" } as LocalDateState
    val descriptionField = formState.fields.first { it.name == "description" } as TextFieldState
    // Read once and kept across recompositions.
    val distanceUnit = remember { model.distanceUnit() }

    // These values are read again on every recomposition. Duration is remembered without keys, so
    // it only reflects the dates seen on first composition.
    val startDate = startDateField.value
    val endDate = endDateField.value
    val bannerImage = profilePictureUrlField.value
    // Number of days from start to end date, both inclusive
    val duration = remember {
        // Starts at 1 so both ends count: equal dates give 1, an end two days after the start
        // gives 3. The loop only stops on reaching endDate, so endDate must not be before
        // startDate.
        var daysCount = 1
        var dateIterator = startDate
        while (dateIterator != endDate) {
            daysCount++
            dateIterator = dateIterator.plusDays(1)
        }
        daysCount
    }

    // Back pops the navigator's stack. The snackbar host state belongs to the navigator and is not
    // created here, so the screen shares it with the rest of the app.
    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The title is the entered name exactly as it stands in the text field.
            LargeTitle(nameField.value)
            Spacer(Modifier.height(8.dp))
            // A null or empty image drops both the banner card and the spacer after it.
            if (bannerImage != null && bannerImage !is ProfileImage.Empty) {
                Card(shape = RoundedCornerShape(10.dp)) {
                    // Local images give their uri and Remote ones their url. The else branch
                    // covers any other ProfileImage subtype; Empty and null never reach it because
                    // of the check above.
                    val img = when (bannerImage) {
                        is ProfileImage.Local -> bannerImage.uri
                        is ProfileImage.Remote -> bannerImage.url
                        else -> ""
                    }
                    ShimmerImage(
                        imageUrl = img,
                        contentDescription = "Banner",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                    )
                }
                Spacer(Modifier.height(15.dp))
            }
            // The arguments are positional: start date, description, duration in days, a null
            // fourth argument, the chosen scoring mode and the distance unit.
            ChallengeDetails(
                startDate,
                descriptionField.value,
                duration,
                null,
                scoreByField.value,
                distanceUnit,
            )
            Spacer(Modifier.height(15.dp))
            // This button is the only place on this screen that calls save, and each tap calls it
            // once.
            Button(
                onClick = { model.save() },
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape
            ) {
                Text(text = "Create")
            }
        }
    }
}
