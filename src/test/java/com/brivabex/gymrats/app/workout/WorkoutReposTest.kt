/*
 * Tests the repositories behind the workout screens directly, without the UI. Each test builds a
 * repo from an api bound to a signed-up account, using AppData, a Navigator and an AuthRepo where
 * needed, and seeds the stub server's store. It calls the repo's step or reaction methods and
 * checks their results, the state they expose, and the routes or callbacks they emit. The helper
 * activityTypes writes types straight into the store, which gives a challenge something to pick
 * from.
 */
package com.brivabex.gymrats.app.workout

import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.ActivityTypeMap
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.PlatformActivity
import com.brivabex.gymrats.app.api.model.PlatformCategory
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.domain.challenge.active.MemberReaction
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.LogWorkoutRepo
import com.brivabex.gymrats.app.repository.WorkoutRepo
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.ReactionRepo
import com.brivabex.gymrats.app.support.AppRule
import gymrats.stub.ActivityType as StoredActivityType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the workout jobs rest on, in their repositories, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutReposTest {
    @get:Rule
    val app = AppRule()

    /**
     * Each name becomes one stored type of the challenge, with howOftenPoints 1.0; passing no
     * names adds nothing.
     */
    private fun activityTypes(challenge: Challenge, vararg names: String) = names.forEach {
        val type = StoredActivityType(app.server.store.newId(), challenge.id, it).apply { howOftenPoints = 1.0 }
        app.server.store.activityTypes[type.id] = type
    }

    @Test
    fun aReactionTheServerRefusesIsUndone() = runBlocking {
        val remy = app.signUp("Remy")
        app.challenge(remy, "Cheese Sprint")
        // The workout is fetched through the api, so the repo gets the api's model of it.
        val workout = app.api(remy.token).getWorkout(app.workout(remy, "Morning run").id.toString()).getOrThrow()
        val repo = ReactionRepo(app.api(remy.token))
        // selected = false marks a reaction not given yet, which is why it is added.
        val fire = MemberReaction("\uD83D\uDD25", selected = false)

        assertTrue(repo.addReaction(workout, remy, fire).isSuccess)
        // After the add, updatedWorkoutReactions holds the workout with this one reaction.
        assertEquals(listOf(fire.reaction), repo.updatedWorkoutReactions.value!!.reactions!!.map { it.reaction })

        // Taking back a reaction never given fails at the server: the list shows it again.
        val given = repo.updatedWorkoutReactions.value!!
        // Clearing the store's list leaves the server with nothing to take back, so the removal
        // below is refused.
        app.server.store.workouts.getValue(workout.id).reactions.clear()
        // The copy with selected = true is the given reaction being taken back, and the call must
        // return a failed Result.
        assertTrue(repo.removeReaction(given, remy, fire.copy(selected = true)).isFailure)
        // After the failure the exposed state again lists the reaction, as it did before the
        // removal.
        assertEquals(listOf(fire.reaction), repo.updatedWorkoutReactions.value!!.reactions!!.map { it.reaction })
    }

    @Test
    fun theActivityStepsVisitOnlyChallengesWithActivityTypes() = runBlocking {
        val remy = app.signUp("Remy")
        val open = app.challenge(remy, "Open Points", scoreBy = Challenge.ScoreBy.POINTS)
        val typed = app.challenge(remy, "Typed Points", scoreBy = Challenge.ScoreBy.POINTS)
        activityTypes(typed, "Sprint")
        val api = app.api(remy.token)
        val navigator = Navigator()
        val routes = mutableListOf<Route>()
        // UNDISPATCHED starts collecting right away, before any nextStep, so no route is missed;
        // the job is cancelled at the end so that runBlocking can return.
        val collecting = launch(start = CoroutineStart.UNDISPATCHED) { navigator.currentRoute.collect { routes.add(it) } }
        val repo = WorkoutRepo(navigator, AppData(api), api, AuthRepo(app.context, null, CoreModule.sharedPreferences(app.context)))
        // The activity maps both challenges with no type picked, open first and then typed, which
        // is the order nextStep walks.
        repo.currentWorkoutActivity = WorkoutActivity.build(
            null, listOf(open, typed).map { ActivityTypeMap(it.id, null, null, null) }
        )

        // The first challenge has no activity types to pick from, so it is passed over.
        repo.nextStep(after = null)
        // yield lets the collector run and record the emitted route before the check.
        yield()
        assertEquals(listOf<Route>(Route.SelectActivity(typed.id.toString(), "initial", null)), routes)
        // After the last one, the activity's own screen.
        repo.nextStep(after = typed.id.toString())
        yield()
        assertEquals(Route.ModifyWorkoutActivity(null), routes.last())
        collecting.cancel()
    }

    @Test
    fun anImportedActivityMatchesByCategoryBeforeItsOwnActivity() {
        val api = app.api()
        val repo = WorkoutRepo(Navigator(), AppData(api), api, AuthRepo(app.context, null, CoreModule.sharedPreferences(app.context)))
        val cardio = PlatformCategory(1, "Cardio", null, null)
        val running = PlatformActivity(1, "Running", cardio, null)
        val walking = PlatformActivity(2, "Walking", PlatformCategory(3, "Other", null, null), null)
        // Only the categories and activities lists differ between the types; every other argument
        // is fixed, with HOW_OFTEN scoring.
        fun type(name: String, categories: List<PlatformCategory>?, activities: List<PlatformActivity>?) =
            ActivityType(name, name, null, ActivityType.ScoringMethod.HOW_OFTEN, null, null, null, 1.0, 1, null, categories, activities)
        val byActivity = type("By activity", null, listOf(running))
        val byCategory = type("By category", listOf(cardio), null)

        // Running is in Cardio, so byCategory wins even though byActivity comes first in the list;
        // on its own, byActivity matches by activity; Walking, in Other, matches neither.
        assertEquals(byCategory, repo.findMatchingActivity(running, listOf(byActivity, byCategory)))
        assertEquals(byActivity, repo.findMatchingActivity(running, listOf(byActivity)))
        assertNull(repo.findMatchingActivity(walking, listOf(byActivity, byCategory)))
    }

    @Test
    fun theCameraFlowAsksOnlyPointsChallengesWithActivities() = runBlocking {
        val remy = app.signUp("Remy")
        val typed = app.challenge(remy, "Typed Points", scoreBy = Challenge.ScoreBy.POINTS)
        val open = app.challenge(remy, "Open Points", scoreBy = Challenge.ScoreBy.POINTS)
        val plain = app.challenge(remy, "Check-ins")
        activityTypes(typed, "Sprint", "Swim")
        // reset gives the repo the three challenges in this order, and nextStep walks that order.
        val repo = LogWorkoutRepo(AppData(app.api(remy.token)), app.context)
        repo.reset(listOf(typed, open, plain))
        val steps = mutableListOf<String>()
        // select records the challenge id it is given, and log records "log".
        val select: (String) -> Unit = { steps.add(it) }
        val log: () -> Unit = { steps.add("log") }

        // Only typed is asked for: open has no types, and plain is not created as a points
        // challenge.
        repo.nextStep(null, select, log)
        // Nothing remains after typed, so log is called next.
        repo.nextStep(typed.id.toString(), select, log)
        assertEquals(listOf(typed.id.toString(), "log"), steps)
        // Every challenge starts selected, with no activity picked.
        assertTrue(repo.activeChallengeSelectionsState.value.values.all { it.selected && it.activityTypeId == null })
    }
}
