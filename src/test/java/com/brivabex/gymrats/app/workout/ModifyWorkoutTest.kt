/*
 * Exercises the newer workout form against the stub server through AppRule. The helper openLog
 * creates a single check-in challenge, launches the app and taps the feed's log button. The tests
 * then add a picked photo, type into fields found by their labels, and tap Save. Saves that go
 * through are checked in the server's store (title, media, activity figures and challenge ids) and
 * then on screen. Refused saves are checked by the error text they show and by an empty workout
 * store. The edit test first seeds a workout with api.putWorkout, so the form starts from data the
 * server already holds.
 */
package com.brivabex.gymrats.app.workout

import android.graphics.Bitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import com.brivabex.gymrats.app.domain.modify_workout.model.MediaItem
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import gymrats.stub.ActivityType
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The newer workout screen (modify_workout), opened by the feed's log button: media, a title and
 * figures, and the challenges, sent with api.validate and api.putWorkout.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen: on a short one the forms scroll as fields take focus, and the top bar (with
// Done and Save) collapses out of reach until scrolled back.
@Config(qualifiers = "w411dp-h1200dp")
class ModifyWorkoutTest {
    /**
     * JUnit creates a new instance of the class for every test, so each test builds its own
     * AppRule.
     */
    @get:Rule
    val app = AppRule()

    private fun openLog() {
        // The challenge uses the default scoring and has no activity types; it exists before
        // launch, so the feed loads with it.
        app.challenge(app.signUp("Remy"), "Cheese Sprint")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        app.tapIcon("Log workout")
        // The form's title must show before any field is typed into.
        app.waitForText(app.string(R.string.logActivity))
    }

    @Test
    fun logAWorkoutWithAPickedPhoto() {
        openLog()

        app.tapIcon(app.string(R.string.add))
        // The picker opened by the add icon is answered with app.picture(), so this call has to
        // follow the tap.
        app.answerPicker(app.picture())
        app.type(app.string(R.string.title), "Sunrise ride")
        // The steps are typed as text and are expected at the server as the integer 1200, on the
        // single activity the form creates.
        app.type(app.string(R.string.steps), "1200")
        app.tap(app.string(R.string.save))

        // Saved, the app returns to the challenge, whose feed shows the workout.
        app.await { app.server.store.workouts.isNotEmpty() }
        val stored = app.server.store.workouts.values.single()
        assertEquals("Sunrise ride", stored.title)
        assertEquals(1, stored.media.size)
        assertEquals(1200, stored.activities.single().steps)
        // The store's single upload must have a non-empty body, which shows the picked picture's
        // data reached the server.
        assertTrue(app.server.store.uploads.values.single().bytes!!.isNotEmpty())
        app.awaitText("Sunrise ride")
    }

    @Test
    fun logAWorkoutOfTwoActivitiesInAPointsChallenge() {
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Rat Race", scoreBy = Challenge.ScoreBy.POINTS)
        val store = app.server.store
        val sprint = ActivityType(store.newId(), challenge.id, "Sprint").apply { howOftenPoints = 2.0 }
        val swim = ActivityType(store.newId(), challenge.id, "Swim").apply { howOftenPoints = 3.0 }
        // Both types are put straight into the store before launch, so the points challenge
        // already has them when the form loads.
        listOf(sprint, swim).forEach { store.activityTypes[it.id] = it }
        app.launch()
        app.waitFor(hasText("Rat Race"), count = 2)
        app.tapIcon("Log workout")

        // Each new activity: its activity type in the challenge, then its figures.
        listOf("Sprint" to "2", "Swim" to "1").forEach { (type, distance) ->
            app.tap(app.string(R.string.newActivity))
            // The type is picked first; the challengeActivities label showing confirms that the
            // activity's own screen opened.
            app.tap(type)
            app.waitForText(app.string(R.string.challengeActivities))
            // The label carries the unit, so the lookup is the string plus " (miles)"; "2" and "1"
            // are expected back as 2.0 and 1.0.
            app.type(app.string(R.string.distance) + " (miles)", distance)
            app.tap(app.string(R.string.done))
            // Waiting for the type's name on the form keeps the next round from starting while the
            // activity screen is still up.
            app.awaitText(type)
        }
        app.tapIcon(app.string(R.string.add))
        app.answerPicker(app.picture())
        app.type(app.string(R.string.title), "Double session")
        app.tap(app.string(R.string.save))

        app.await { store.workouts.isNotEmpty() }
        val activities = store.workouts.values.single().activities
        // The order is checked as well: Sprint's activity first, then Swim's, as they were added.
        assertEquals(listOf(2.0, 1.0), activities.map { it.distance })
        // For each activity, single() takes its one mapping to this challenge, so a missing or
        // doubled mapping fails the test.
        assertEquals(
            listOf(sprint.id, swim.id),
            activities.map { it.challengeActivities.single { c -> c.challengeId == challenge.id }.activityTypeId }
        )
        app.awaitText("Double session")
    }

    @Test
    fun modifyAWorkoutOfMediaAndActivities() {
        // Its details' Edit workout opens the flow that logged its activities.
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        // A blank 90 by 120 ARGB bitmap is the workout's single photo, so media.size is 1 both
        // before and after the edit.
        val photo = MediaItem.CameraImage(Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888))
        // build(null, null) gives an activity with no type mappings; its 900 steps are replaced by
        // 1500 in the edit.
        val run = WorkoutActivity.build(null, null).copy(steps = 900)
        // putWorkout suspends, so it is run blocking; getOrThrow fails the test at once on a
        // refused call, and the returned id is used as an Int below.
        val id = runBlocking {
            app.api(remy.token).putWorkout(
                null, "Park run", null, LocalDateTime.now().minusHours(2), listOf(challenge.id), listOf(run), listOf(photo)
            ).getOrThrow()
        }
        app.launch()
        app.openWorkout(id.toInt(), "Park run")
        app.tapIcon("More")
        app.tap(app.string(R.string.label_edit_workout))
        // An editable node holding the old title shows that the form has loaded the saved workout
        // before it is changed.
        app.await { app.compose.onAllNodes(hasSetTextAction().and(hasText("Park run"))).fetchSemanticsNodes().isNotEmpty() }
        app.type(app.string(R.string.title), "Long park run")
        app.type(app.string(R.string.steps), "1500")
        app.tap(app.string(R.string.save))

        // Only once the edit label has gone is the store read, by the same id.
        app.waitForGone(app.string(R.string.label_edit_workout))
        val stored = app.server.store.workouts.getValue(id.toInt())
        assertEquals("Long park run", stored.title)
        assertEquals(1500, stored.activities.single().steps)
        assertEquals(1, stored.media.size)
        // The challenge list is expected to stay the same, although the edit never touched it.
        assertEquals(listOf(challenge.id), stored.challengeIds)
    }

    @Test
    fun aNewWorkoutNeedsAChallenge() {
        openLog()
        app.tapIcon(app.string(R.string.add))
        app.answerPicker(app.picture())
        app.type(app.string(R.string.title), "Sunrise ride")

        // The challenges' own screen (Route.GroupSelection; the log screen shows the same switches
        // and nothing opens it, so it is opened by its route) takes the only challenge off.
        app.navigate(Route.GroupSelection)
        app.waitForText(app.string(R.string.done))
        // The switches carry no text, so they are found by their Role; with one challenge, index 0
        // is its switch.
        val switch = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)
        app.compose.onAllNodes(switch)[0].performSemanticsAction(SemanticsActions.OnClick)
        app.tap(app.string(R.string.done))
        app.waitForText(app.string(R.string.logActivity))
        // The log screen's own switch must now be off, so the change made on the other screen has
        // carried back.
        app.compose.onAllNodes(switch)[0].assertIsOff()
        app.tap(app.string(R.string.save))

        // Saving with no challenge selected shows this message and stores nothing.
        app.awaitText(app.string(R.string.pleaseSelectOneChallenge))
        assertTrue(app.server.store.workouts.isEmpty())
    }

    @Test
    fun aWorkoutWithoutProofIsNotSaved() {
        openLog()

        // No picture is added, so with a title alone Save is refused with checkInNeedsProof.
        app.type(app.string(R.string.title), "Sunrise ride")
        app.tap(app.string(R.string.save))

        app.awaitText(app.string(R.string.checkInNeedsProof))
        assertTrue(app.server.store.workouts.isEmpty())
    }
}
