/*
 * Tests the rules that creating and editing rest on. Some tests drive the UI, and others set form
 * fields on view models and call their actions directly. startInTheDrawer makes a points challenge
 * and returns it, so view models that need a challenge id can be given one. The tests that set
 * values on NewRatPackViewModel's createChallengeRepository show that this repository is what the
 * create flow reads: a place set there reaches a pro create, and none of its state reaches a plain
 * one. View model actions run inside onActivity on the main thread, and asynchronous saves are
 * awaited by polling submitting.
 */
package com.brivabex.gymrats.app.challenge.create

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.os.bundleOf
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel
import com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel
import com.brivabex.gymrats.app.domain.rat_pack.new_pack.NewRatPackViewModel
import com.brivabex.gymrats.app.library.formbuilder.ChoiceState
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.findType
import com.brivabex.gymrats.app.support.AppRule
import java.time.LocalDate
import com.brivabex.gymrats.app.navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the create and edit jobs rest on: the wizard's branches, the dates' check, a refused
 * create, and the hustle-point "how much" scoring.
 */
@RunWith(RobolectricTestRunner::class)
class CreateRulesTest {
    @get:Rule
    val app = AppRule()

    /**
     * The challenge is points-scored and is returned for tests that need its id.
     */
    private fun startInTheDrawer(): Challenge {
        val challenge = app.challenge(app.signUp("Remy"), "Cheese Sprint", scoreBy = Challenge.ScoreBy.POINTS)
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        return challenge
    }

    @Test
    fun anotherScoringSystemDropsTheHustleRulesOfAnEarlierPointsChoice() {
        startInTheDrawer()
        app.tap(app.string(R.string.createChallenge))
        app.type(app.string(R.string.name), "Changed Minds")
        app.tap(app.string(R.string.next))
        app.tap(app.string(R.string.hustlePoints))
        app.waitForText("Yoga")

        // Goes back from the hustle rules step to the scoring choice, where steps is picked
        // instead.
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.tap(app.string(R.string.steps))
        // Steps scoring has no rules step, so the review follows at once.
        app.tap("Create")

        app.waitUntil { app.server.store.challenges.values.any { it.name == "Changed Minds" } }
        val stored = app.server.store.challenges.values.single { it.name == "Changed Minds" }
        assertEquals("steps", stored.scoreBy)
        // No activity types reached the server, so the rules from the earlier points choice were
        // dropped.
        assertTrue(app.server.store.activityTypes.values.none { it.challengeId == stored.id })
    }

    @Test
    fun aHustleRuleAddedInTheWizardShowsItsPoints() {
        startInTheDrawer()
        app.tap(app.string(R.string.createChallenge))
        app.type(app.string(R.string.name), "Point Party")
        app.tap(app.string(R.string.next))
        app.tap(app.string(R.string.hustlePoints))
        app.waitForText("Yoga")

        app.compose.onNode(hasContentDescription("add activity")).performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText(app.string(R.string.newActivity))
        app.type(app.string(R.string.name), "Cheese Tasting")
        // A fractional amount checks that the decimal part is kept.
        app.type(app.string(R.string.points), "7.5")
        app.tap(app.string(R.string.done))

        app.waitForText("Cheese Tasting")
        // The row shows the number, a space and the lowercased points label, so typing 7.5 shows
        // as 7.5 points.
        app.waitForText("7.5 " + app.string(R.string.points).lowercase())
    }

    @Test
    fun anEndBeforeTheStartIsRefused() {
        startInTheDrawer()
        // The fields are filled on the view model's form directly rather than typed.
        val model = app.viewModel(ModifyChallengeViewModel::class.java)
        val fields = model.formState.fields
        fields.findType<TextFieldState>("name").value = "Backwards"
        fields.findType<LocalDateState>("startDate").value = LocalDate.now()
        // The end date is one day before the start, the smallest backwards range.
        fields.findType<LocalDateState>("endDate").value = LocalDate.now().minusDays(1)

        // next runs on the main thread through onActivity, as it would from a button tap.
        app.scenario.onActivity { model.next() }

        // The error is set on the end date field.
        assertEquals(app.string(R.string.challengeDateRangeError), fields.findType<LocalDateState>("endDate").errorMessage)
        // The wizard did not go on to the scoring system.
        assertEquals(0, app.compose.onAllNodes(hasText(app.string(R.string.activityCount))).fetchSemanticsNodes().size)
    }

    @Test
    fun aRefusedCreateShowsTheServersMessageAndStaysOnTheReview() {
        startInTheDrawer()
        // A rat pack's location step left a place the server does not know; the location step
        // then opens the details as a pro creation.
        app.viewModel(NewRatPackViewModel::class.java).createChallengeRepository.geonameFeature.value =
            GeonameFeature(1, "Atlantis", null, null, null, null)
        // pro = true opens the details as a pro creation, which sends the place set above. A place
        // with id 1 is one the server does not know.
        app.navigate(Route.ModifyChallenge(null, pro = true))
        app.type(app.string(R.string.name), "Lost City")
        app.tap(app.string(R.string.next))
        app.tap(app.string(R.string.activityCount))
        app.tap("Create")

        // The server's refusal text is shown, and the review's Create button stays.
        app.waitForText("Unknown place.")
        app.waitForText("Create")
        // Only the drawer's challenge is stored.
        assertEquals(1, app.server.store.challenges.size)
    }

    @Test
    fun aPlainChallengeTakesNoLocationOrApprovalLeftFromARatPack() {
        startInTheDrawer()
        val repository = app.viewModel(NewRatPackViewModel::class.java).createChallengeRepository
        repository.geonameFeature.value = GeonameFeature(6167865, "Toronto", null, null, null, null)
        // The place and approval are set as a rat pack would leave them, before a plain create
        // starts.
        repository.newMembersRequireApproval = true
        app.tap(app.string(R.string.createChallenge))
        app.type(app.string(R.string.name), "Plain Run")
        app.tap(app.string(R.string.next))
        app.tap(app.string(R.string.activityCount))
        app.tap("Create")

        app.waitUntil { app.server.store.challenges.values.any { it.name == "Plain Run" } }
        val stored = app.server.store.challenges.values.single { it.name == "Plain Run" }
        // A plain create sends neither the place nor the approval.
        assertNull(stored.geonameFeatureId)
        assertFalse(stored.newMembersRequireApproval)
    }

    @Test
    fun howMuchScoringNeedsAMetricNameOnlyForACustomMetric() {
        val challenge = startInTheDrawer()
        // The arguments give the challenge id and the remote save strategy, so saves go to the
        // server.
        val model = app.viewModel(
            ModifyActivityTypeViewModel::class.java,
            bundleOf("challengeId" to challenge.id.toString(), "saveStrategyArg" to "remote")
        )
        model.mainFormState.fields.findType<TextFieldState>("name").value = "Laps"
        model.mainFormState.fields.findType<ChoiceState<ActivityType.ScoringMethod>>("scoring_method").value =
            ActivityType.ScoringMethod.HOW_MUCH
        val howMuch = model.howMuchFormState.fields
        // CUSTOM is the one metric type that needs its own name.
        howMuch.findType<ChoiceState<ActivityType.MetricType>>("how_much_metric_type").value = ActivityType.MetricType.CUSTOM
        howMuch.findType<TextFieldState>("how_much_amount_needed").value = "4"

        // The first submit has no metric name, so it sets the required error and nothing is saved.
        app.scenario.onActivity { model.doneButtonAction() }
        assertEquals(app.string(R.string.required), howMuch.findType<TextFieldState>("how_much_metric_name").errorMessage)

        howMuch.findType<TextFieldState>("how_much_metric_name").value = "pool lengths"
        app.scenario.onActivity { model.doneButtonAction() }
        // The submit is asynchronous, and submitting turns false when it finishes.
        app.waitUntil { !model.submitting.value }
        val custom = app.server.store.activityTypes.values.single { it.name == "Laps" }
        assertEquals("custom", custom.howMuchMetricType)
        assertEquals("pool lengths", custom.howMuchMetricName)
        assertEquals(4.0, custom.howMuchAmountNeeded!!, 0.0)
        // A how-much type sends no how-often points.
        assertNull(custom.howOftenPoints)

        // Any other metric sends no name of its own.
        howMuch.findType<ChoiceState<ActivityType.MetricType>>("how_much_metric_type").value = ActivityType.MetricType.DURATION
        // The same model is reused with a new name, so the second save can be found by that name.
        model.mainFormState.fields.findType<TextFieldState>("name").value = "Swim"
        app.scenario.onActivity { model.doneButtonAction() }
        app.waitUntil { !model.submitting.value }
        val swim = app.server.store.activityTypes.values.single { it.name == "Swim" }
        assertEquals("duration", swim.howMuchMetricType)
        // No metric name is sent for duration, even though the form still holds pool lengths.
        assertNull(swim.howMuchMetricName)
    }
}
