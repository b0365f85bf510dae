/*
 * Drives the survey from the active challenge's card, with an account signed up and saved before
 * launch. Outcomes are read through two channels: the survey-completed flag in the app's shared
 * preferences and the analytics event names in Robolectric's log. A rating with a comment submits
 * the survey, submitting without a rating keeps it open, and backing out leaves it offered.
 */
package com.brivabex.gymrats.app.survey

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel
import com.brivabex.gymrats.app.support.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The survey, reached from the active challenge's survey card: a 0-10 rating with an optional
 * comment, sent as the completed-survey analytics event; once sent, the card goes away.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {
    @get:Rule
    val app = AppRule()

    /**
     * The card's text serves both to open the survey and to tell whether the card is still shown.
     */
    private val card = "Take/continue survey"

    private fun text(id: Int) = app.context.getString(id)

    /**
     * Reads the same preferences and key the view model uses; the result is false while the key is
     * unset.
     */
    private fun surveyCompleted() =
        CoreModule.sharedPreferences(app.context).getBoolean(ActiveChallengeViewModel.SURVEY_COMPLETED_KEY, false)

    /** The analytics events the app logged (Track logs each event's name under "FA"). */
    private fun events() = ShadowLog.getLogsForTag("FA").map { it.msg }

    /** Taps the clickable element (a card, chip or button) that shows [text]. */
    private fun tap(text: String) {
        // Waits in the unmerged tree, then clicks the single merged node that has both the text
        // and a click action.
        app.waitFor(hasText(text))
        app.compose.onNode(hasText(text).and(hasClickAction())).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun openSurvey() {
        app.challenge(app.signUp("Remy"), "Cheese Sprint")
        app.launch()
        tap(card)
        // The question text confirms the survey screen is open before a test acts on it.
        app.waitForText(text(R.string.surveyQuestion))
    }

    @Test
    fun answeringTheSurveySendsItAndTheCardGoesAway() {
        openSurvey()

        // "9" is one of the rating choices from 0 to 10; onNode requires that it be the only
        // clickable node with that text.
        tap("9")
        // The comment field is the only node that accepts text input.
        app.compose.onNode(hasSetTextAction()).performTextInput("More cheese")
        tap(text(R.string.surveySubmit))

        // Back on the challenge, both the title and the menu item show its name.
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        // The card can take longer to go than the challenge takes to reappear, so its absence is
        // polled.
        app.waitUntil { card !in app.texts() }
        assertTrue(surveyCompleted())
        assertTrue("completed_survey" in events())
    }

    @Test
    fun sendingWithoutARatingAsksForOne() {
        openSurvey()

        tap(text(R.string.surveySubmit))

        app.waitForText(text(R.string.surveyPickRating))
        // The question is still shown, so the screen stayed on the survey.
        assertTrue(text(R.string.surveyQuestion) in app.texts())
        assertFalse(surveyCompleted())
        assertFalse("completed_survey" in events())
    }

    @Test
    fun leavingTheSurveyKeepsItOffered() {
        openSurvey()

        app.compose.onNode(hasContentDescription("Back").and(hasClickAction()))
            .performSemanticsAction(SemanticsActions.OnClick)

        app.waitForText(card)
        assertFalse(surveyCompleted())
        // Filtering on the suffix leaves out unrelated events, and the result must be exactly the
        // cancel event, so no completion was logged.
        assertEquals(listOf("canceled_survey"), events().filter { it.endsWith("_survey") })
    }
}
