package com.brivabex.gymrats.app.workout

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import gymrats.stub.ActivityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The older log flow, camera first (Route.WorkoutCamera, which no screen of the app opens, so it
 * is opened by its route): a picture from the camera (the camposer stand-in hands a generated one,
 * as Robolectric has no camera) or the gallery, the activity for each points challenge, then the
 * form, sent with api.postWorkout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class LogWorkoutCameraTest {
    @get:Rule
    val app = AppRule()

    /** An account in the challenge [name], which grants the app the camera. */
    private fun member(name: String, scoreBy: Challenge.ScoreBy = Challenge.ScoreBy.WORKOUTS): Challenge {
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return app.challenge(app.signUp("Remy"), name, scoreBy = scoreBy)
    }

    private fun openCamera(challenge: Challenge) {
        app.launch()
        app.waitFor(hasText(challenge.name), count = 2)
        app.navigate(Route.WorkoutCamera)
        app.waitForText("LogWO")
    }

    /** The controls without a label of their own: for the camera flash, shutter and lens; for a review no and yes. */
    private fun unlabelledButtons(): List<SemanticsNodeInteraction> {
        val matcher = hasClickAction().and(hasAnyDescendant(hasText("", substring = true)).not())
        // Filtered on one fetch, as the screen may change between fetches; each is then found by its id.
        return app.compose.onAllNodes(matcher).fetchSemanticsNodes()
            .filter { !it.config.contains(SemanticsProperties.ContentDescription) }
            .sortedBy { it.boundsInRoot.left }
            .map { node -> app.compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }) }
    }

    @Test
    fun logAWorkoutFromACameraPictureAndAnActivity() {
        val store = app.server.store
        val challenge = member("Rat Race", Challenge.ScoreBy.POINTS)
        val sprint = ActivityType(store.newId(), challenge.id, "Sprint").apply { howOftenPoints = 2.0 }
        store.activityTypes[sprint.id] = sprint
        openCamera(challenge)

        // The shutter, between the flash and the lens buttons, is the one that is an image.
        app.waitUntil { unlabelledButtons().size == 3 }
        unlabelledButtons().single { !it.fetchSemanticsNode().config.contains(SemanticsProperties.Role) }
            .performSemanticsAction(SemanticsActions.OnClick)
        // The picture is reviewed: yes (on the right) keeps it.
        app.waitUntil { unlabelledButtons().size == 2 }
        unlabelledButtons()[1].performSemanticsAction(SemanticsActions.OnClick)

        // The points challenge asks for its activity, then the form opens and shows the pick.
        app.tap("Sprint")
        app.waitForText(app.string(R.string.logActivity))
        app.waitForText("Sprint")
        app.type(app.string(R.string.title), "Camera sprint")
        app.type(app.string(R.string.durationMins), "20")
        app.tap(app.string(R.string.post))

        app.await { app.server.store.workouts.isNotEmpty() }
        val stored = app.server.store.workouts.values.single()
        assertEquals("Camera sprint", stored.title)
        assertEquals(20, stored.duration)
        assertEquals(listOf(challenge.id), stored.challengeIds)
        app.waitFor(hasText("Rat Race"), count = 2)
    }

    @Test
    fun aGalleryPictureAndABlankTitleAreNotPosted() {
        openCamera(member("Cheese Sprint"))

        app.tap("Library")
        app.answerPicker(app.picture())
        app.waitUntil { unlabelledButtons().size == 2 }
        unlabelledButtons()[1].performSemanticsAction(SemanticsActions.OnClick)

        app.waitForText(app.string(R.string.logActivity))
        app.tap(app.string(R.string.post))
        app.waitForText(app.string(R.string.titleRequired))
        assertTrue(app.server.store.workouts.isEmpty())
    }
}
