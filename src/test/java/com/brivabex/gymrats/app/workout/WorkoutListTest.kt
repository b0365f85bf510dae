/*
 * One account reacts to another account's workout, in a challenge both belong to, on the list
 * opened by its route. The reaction is checked on screen and in the stub server's store, and then
 * it is taken back.
 */
package com.brivabex.gymrats.app.workout

import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToKey
import com.brivabex.gymrats.app.domain.workout.WorkoutListViewModel
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A challenge's workout list (Route.WorkoutList; no screen of the app leads to it, so it is opened
 * by its route): reacting to a workout and taking the reaction back.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutListTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun reactToAWorkoutAndTakeItBack() {
        val remy = app.signUp("Remy")
        // Emile is signed up with signIn = false, and Remy joins through the API with the
        // challenge's code, so Remy reacts to Emile's workout.
        val emile = app.signUp("Emile", signIn = false)
        val challenge = app.challenge(emile, "Garbage Dash")
        runBlocking { app.api(remy.token).joinChallenge(challenge.code).getOrThrow() }
        val workout = app.workout(emile, "Soup swim")
        // fire is the first entry of REACTIONS, used as it stands.
        val fire = WorkoutListViewModel.REACTIONS[0]
        app.launch()
        app.waitFor(hasText("Garbage Dash"), count = 2)

        app.navigate(Route.WorkoutList(challenge.id.toString()))
        app.waitFor(hasScrollToKeyAction())
        // The row is brought into view by its key, "workout-" plus the workout's id, before its
        // text is awaited.
        app.compose.onNode(hasScrollToKeyAction()).performScrollToKey("workout-${workout.id}")
        app.waitForText("Soup swim")
        app.tapIcon("React")
        app.tap(fire)

        // The list shows the reaction at once, before the server has answered.
        app.awaitText("$fire 1")
        val reactions = app.server.store.workouts.getValue(workout.id).reactions
        // The store keeps pairs of the reacting account's id and the reaction.
        assertEquals(listOf(remy.id to fire), reactions)

        // The given reaction shows selected; choosing it again takes it back.
        app.tapIcon("React")
        app.tap(fire)
        app.waitForGone("$fire 1")
        // reactions is the store's list itself, polled until the removal reaches the server.
        app.await { reactions.isEmpty() }
    }
}
