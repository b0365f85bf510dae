/*
 * Tests the older edit screen of a workout. openEdit signs Remy up with a challenge and one
 * workout, opens that workout's menu, and returns its id. The tests then check the stored workout,
 * so a save reached the server and a refused save did not.
 */
package com.brivabex.gymrats.app.workout

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.support.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The older edit screen, opened from a workout's menu: it sends the form with api.updateWorkout.
 */
@RunWith(RobolectricTestRunner::class)
class EditWorkoutTest {
    @get:Rule
    val app = AppRule()

    private fun openEdit(): Int {
        val remy = app.signUp("Remy")
        app.challenge(remy, "Cheese Sprint")
        // This one workout is the one whose id openEdit returns.
        val workout = app.workout(remy, "Morning run")
        app.launch()
        app.openWorkout(workout.id, "Morning run")
        app.tapIcon("More")
        app.tap(app.string(R.string.label_edit_workout))
        app.waitForText(app.string(R.string.editActivity))
        return workout.id
    }

    @Test
    fun editTheTitleAndDurationOfOnesWorkout() {
        val id = openEdit()

        app.type(app.string(R.string.title), "Evening run")
        app.type(app.string(R.string.durationMins), "45")
        app.tap(app.string(R.string.save))

        // Back on the workout, which shows the saved values.
        app.waitForText("Evening run")
        app.waitForText("45 min")
        val stored = app.server.store.workouts.getValue(id)
        assertEquals("Evening run", stored.title)
        assertEquals(45, stored.duration)
    }

    @Test
    fun aBlankTitleIsNotSaved() {
        val id = openEdit()

        app.type(app.string(R.string.title), "")
        app.tap(app.string(R.string.save))

        app.waitForText(app.string(R.string.titleRequired))
        // The blank title is refused on the form, so the stored title keeps its original value.
        assertEquals("Morning run", app.server.store.workouts.getValue(id).title)
    }
}
