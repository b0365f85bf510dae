/*
 * Checks the common-activity pickers, which are opened through their routes. The first test pushes
 * the picker on top of the log form and follows the pick back into the workout. The second opens
 * the category list, opens and dismisses a category's info sheet, and then picks a category. Every
 * step waits for a text from a string resource or a fixed name, so each action runs only once its
 * screen is up.
 */
package com.brivabex.gymrats.app.workout

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The common-activity pickers (platform/): no screen of the app opens them, so they are opened by
 * their routes, as a view model would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class PlatformTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun aNewActivityOfTheWorkoutStartsFromThePickedCommonActivity() {
        // A points challenge without activity types: the workout is a list of activities, and
        // none needs an activity type.
        app.challenge(app.signUp("Remy"), "Rat Race", scoreBy = Challenge.ScoreBy.POINTS)
        app.launch()
        app.waitFor(hasText("Rat Race"), count = 2)
        app.tapIcon("Log workout")
        app.waitForText(app.string(R.string.activities))

        // The route string is passed as it stands, through the activity's own navigator inside
        // onActivity, so the picker opens over the log form already shown.
        app.scenario.onActivity { it.navigator.navigateTo("select-platform-activity/null") }
        app.waitForText(app.string(R.string.common))
        // The picker must list "Cycling" among the activities it shows once the common heading is
        // up.
        app.tap("Cycling")
        // The new activity's screen shows the pick; Done adds it to the workout.
        app.waitForText(app.string(R.string.newActivity))
        app.tap(app.string(R.string.done))
        app.waitForText(app.string(R.string.logActivity))
        // Back on the form, the picked name being listed confirms that the activity was added to
        // the workout.
        app.awaitText("Cycling")
    }

    @Test
    fun learnAboutACategoryThenPickOne() {
        app.challenge(app.signUp("Remy"), "Cheese Sprint")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)

        app.navigate(Route.PlatformSelections)
        app.waitForText(app.string(R.string.categories))
        // The info button of a category's row opens the sheet of the activities it stands for.
        val info = hasClickAction().and(hasAnySibling(hasText("Cardio")))
        app.waitFor(info)
        // The search uses the unmerged tree, where the button and the Cardio text are separate
        // siblings, and index 0 takes the first match.
        app.compose.onAllNodes(info, useUnmergedTree = true)[0].performSemanticsAction(SemanticsActions.OnClick)
        listOf("Running", "Walking", "Hiking").forEach { app.waitForText(it) }
        // The sheet is closed through its Dismiss semantics action; "Walking" going confirms that
        // it closed.
        val dismiss = SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)
        app.waitFor(dismiss)
        app.compose.onAllNodes(dismiss, useUnmergedTree = true)[0].performSemanticsAction(SemanticsActions.Dismiss)
        app.waitForGone("Walking")

        // Picking a category ends the step.
        app.tap("Strength")
        // The categories title going, and the challenge name showing twice, mean the step ended
        // back on the challenge.
        app.waitForGone(app.string(R.string.categories))
        app.waitFor(hasText("Cheese Sprint"), count = 2)
    }
}
