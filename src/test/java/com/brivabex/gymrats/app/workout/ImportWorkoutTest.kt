/*
 * Tests importing service-recorded activities into a workout being logged. openLog seeds the stub
 * server with a connected Fitbit account and two activities on different days, then opens the
 * import list. The tests check the stored workout's activity against the seeded run, and on screen
 * they check the errors for a duplicate import and for an activity from another day.
 */
package com.brivabex.gymrats.app.workout

import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.support.AppRule
import gymrats.stub.IntegrationActivity
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Importing what a connected service recorded (Fitbit here; its activities stand in the stub
 * server's store) into the workout being logged, from the log screen's "Import from a device".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class ImportWorkoutTest {
    @get:Rule
    val app = AppRule()

    /**
     * Signs up with Fitbit connected, a run recorded there an hour ago and a swim the day before;
     * opens the log screen. The service may not tell what kind of activity the run was.
     */
    private fun openLog(scoreBy: Challenge.ScoreBy, runActivity: Int? = 1): IntegrationActivity {
        val remy = app.signUp("Remy")
        app.challenge(remy, "Cheese Sprint", scoreBy = scoreBy)
        val store = app.server.store
        // The flag is set on the stored account, so the app finds Fitbit connected.
        store.accounts.getValue(remy.id).fitbitConnected = true
        val run = IntegrationActivity(store.newId(), remy.id, "fitbit").apply {
            name = "Evening Run"
            startTime = Instant.now().minus(1, ChronoUnit.HOURS)
            // 1_800_000 ms is 30 minutes. The swim's 900_000 ms below is 15 minutes.
            durationMillis = 1_800_000
            distanceMiles = 3.0
            // Passing null leaves the run with no platform activity kind.
            platformActivityId = runActivity
        }
        val swim = IntegrationActivity(store.newId(), remy.id, "fitbit").apply {
            name = "Morning Swim"
            // The swim starts a day earlier than the run, which is what triggers the same-day
            // error.
            startTime = Instant.now().minus(1, ChronoUnit.DAYS)
            durationMillis = 900_000
            platformActivityId = 4
        }
        listOf(run, swim).forEach { store.integrationActivities[it.id] = it }
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        app.tapIcon("Log workout")
        app.tap(app.string(R.string.importFromDevice))
        // Only the run is returned, because the tests compare the stored activity with it.
        return run
    }

    @Test
    fun logAWorkoutFromAFitbitActivity() {
        val run = openLog(Challenge.ScoreBy.WORKOUTS)

        // Fitbit is the one service connected, so its activities are listed at once.
        app.tap("Evening Run")
        app.waitForText(app.string(R.string.logActivity))
        app.type(app.string(R.string.title), "Evening run")
        // An activity a service recorded is proof enough without a photo.
        app.tap(app.string(R.string.save))

        app.await { app.server.store.workouts.isNotEmpty() }
        // single() fails unless exactly one workout with exactly one activity was saved.
        val activity = app.server.store.workouts.values.single().activities.single()
        assertEquals(run.id, activity.integrationActivityId)
        assertEquals(1_800_000, activity.durationMillis)
        // The run's 3.0 miles arrives as the activity's distance.
        assertEquals(3.0, activity.distance)
        app.awaitText("Evening run")
    }

    @Test
    fun anActivityOfNoKnownKindIsImportedToo() {
        // POINTS combined with no known kind checks that the import still goes through.
        val run = openLog(Challenge.ScoreBy.POINTS, runActivity = null)
        app.tap("Evening Run")
        app.waitForText(app.string(R.string.activities))
        app.type(app.string(R.string.title), "Evening run")
        app.tap(app.string(R.string.save))

        app.await { app.server.store.workouts.isNotEmpty() }
        assertEquals(run.id, app.server.store.workouts.values.single().activities.single().integrationActivityId)
    }

    @Test
    fun anActivityIsNotImportedTwiceNorWithOneOfAnotherDay() {
        // In a points challenge the workout is a list of activities.
        openLog(Challenge.ScoreBy.POINTS)
        app.tap("Evening Run")
        app.waitForText(app.string(R.string.activities))
        // The imported run is listed under the name "Running".
        app.awaitText("Running")

        app.tap(app.string(R.string.importFromDevice))
        app.tap("Evening Run")

        // Importing the same run a second time is refused.
        app.awaitText(app.string(R.string.alreadyAddedError))
        // All activities of a workout happen on one day.
        app.tap("Morning Swim")
        app.awaitText(app.string(R.string.sameDayError))
        // Back on the workout, it holds the run only.
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.waitForText(app.string(R.string.logActivity))
        app.awaitText("Running")
        // The refused swim was never added to the workout.
        assertTrue(!app.shows("Swimming"))
    }
}
