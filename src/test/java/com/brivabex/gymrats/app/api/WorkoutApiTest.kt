/*
 * Follows workouts through a workouts-scored group with an owner and one member: a photo-backed
 * run is validated and saved, the member logs and edits a lift through the older post call, then
 * comments, reactions, paging, rankings, stats and photo sharing are read back, and finally the
 * owner converts all distances to kilometers. stub.act switches who acts, and the times chosen,
 * 7:00 eight days ago for the run and 21:00 yesterday for the lift, decide the early-bird,
 * night-owl and recent-ranking results checked later.
 */
package com.brivabex.gymrats.app.api

import android.graphics.Bitmap
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.TimePeriod
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import com.brivabex.gymrats.app.api.model.WorkoutMediumType
import com.brivabex.gymrats.app.domain.modify_workout.model.MediaItem
import com.brivabex.gymrats.app.fetcher.AppData
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkoutApiTest {
    @get:Rule
    val stub = StubApi()

    @Test
    fun workoutWithCommentReactionAndRankings() = runBlocking {
        val api = stub.api()
        val appData = AppData(api)
        val owner = stub.signUp("Olive")
        // The group runs from 21 days back to 7 ahead, so the run eight days ago and yesterday's
        // lift both fall inside it.
        val challenge = api.putChallenge(
            null, LocalDate.now().minusDays(21), LocalDate.now().plusDays(7), "Check-in Club", null,
            null, Challenge.ScoreBy.WORKOUTS, false, emptyList()
        ).getOrThrow()
        val id = challenge.id.toString()
        val mia = stub.signUp("Mia")
        api.joinChallenge(challenge.code).getOrThrow()

        // Olive logs an early run with a photo; a workout without proof is refused.
        stub.act(owner)
        val morning = LocalDateTime.of(LocalDate.now().minusDays(8), LocalTime.of(7, 0))
        // A duration_millis of 1,800,000 is thirty minutes.
        val run = WorkoutActivity.build(null, null).copy(duration_millis = 1_800_000, distance = "3.1")
        // With no activities and no media the check fails; adding the run and a photo makes it
        // pass.
        assertTrue(api.validate(null, "Run", null, morning, listOf(challenge.id), emptyList(), emptyList()).isFailure)
        val photo = MediaItem.CameraImage(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888))
        assertTrue(api.validate(null, "Run", null, morning, listOf(challenge.id), listOf(run), listOf(photo)).isSuccess)
        // The id comes back as a string, which later checks turn into an int to compare with
        // numeric ids.
        val runId = api.putWorkout(null, "Run", "Easy pace", morning, listOf(challenge.id), listOf(run), listOf(photo)).getOrThrow()
        val saved = api.getWorkout(runId).getOrThrow()
        assertEquals(WorkoutMediumType.IMAGE, saved.media!!.single().medium_type)
        // The stored photo URL must load with a plain request.
        assertTrue(OkHttpClient().newCall(Request.Builder().url(saved.photo_url!!).build()).execute().isSuccessful)
        assertEquals("3.1", saved.workout_activities!!.single().distance)

        // Mia logs (old flow) and edits a late lift.
        stub.act(mia)
        val lift = api.postWorkout(
            title = "Lift", description = null, duration = 45, distance = null, steps = null, calories = 300,
            points = null, day = LocalDate.now().minusDays(1), time = LocalTime.of(21, 0)
        ).getOrThrow()
        // The older call ties the lift to the one group the member is in.
        assertEquals(listOf(challenge.id), listOf(lift.challenge_id))
        val edited = api.updateWorkout(
            lift.id.toString(), "Heavy lift", "PRs", null, null, 50, null, null, 320, null, LocalDate.now().minusDays(1), LocalTime.of(21, 0)
        ).getOrThrow()
        // The 50 passed in the update becomes the duration, replacing 45.
        assertEquals(50, edited.duration)

        // Comment and reaction
        api.postComment(runId, "Nice one").getOrThrow()
        // The member's comment on the owner's run is read back through AppData.
        assertEquals(listOf("Nice one"), appData.workoutComments(runId).hydrate().getOrThrow().map { it.content })
        assertEquals("\uD83D\uDD25", api.addReaction(runId, "\uD83D\uDD25").getOrThrow())
        assertEquals(1, api.getWorkout(runId).getOrThrow().reactions!!.size)
        api.removeReaction(runId, "\uD83D\uDD25").getOrThrow()
        assertTrue(api.getWorkout(runId).getOrThrow().reactions!!.isEmpty())
        // Page 0 holds both workouts and page 1 is empty, so the two fit on one page.
        assertEquals(2, api.getWorkouts(challengeId = id, page = 0).getOrThrow().size)
        assertTrue(api.getWorkouts(challengeId = id, page = 1).getOrThrow().isEmpty())

        // Figures
        assertEquals(listOf("1", "1"), api.rankings(id).getOrThrow().map { it.score })
        assertEquals("0", api.rankings(id, Challenge.ScoreBy.DISTANCE).getOrThrow().last().score)
        // From yesterday to today only the lift falls in range, so the member ranks ahead of the
        // owner, whose run was eight days ago.
        val thisWeek = appData.challengeRankings(id, LocalDate.now().minusDays(1), LocalDate.now(), 5).hydrate().getOrThrow()
        assertEquals(listOf(mia.id, owner.id), thisWeek.map { it.account.id })
        assertEquals(2, api.topChallengeRankings(id).getOrThrow().top_members.size)
        val stats = appData.challengeGroupStats(id).hydrate().getOrThrow()
        assertEquals(2, stats.total_workouts)
        // The run at 7:00 makes the owner the early bird and the lift at 21:00 makes the member
        // the night owl.
        assertEquals(owner.id, stats.most_early_bird_workouts.account.id)
        assertEquals(mia.id, stats.most_night_owl_workouts.account.id)
        assertEquals(2, appData.challengeInfo(id).hydrate().getOrThrow().workout_count)
        val wins = appData.periodicRankings(id, TimePeriod.WEEK).hydrate().getOrThrow()
        assertEquals("1", wins.first { it.account.id == owner.id }.score)
        // Only the run has a photo, so it alone is offered for sharing and it is the latest photo.
        assertEquals(listOf(runId.toInt()), api.shareWorkouts(id).getOrThrow().map { it.id })
        assertEquals(runId.toInt(), api.latestPhoto().getOrThrow().workout!!.id)

        // Olive's distances were kilometers after all.
        stub.act(owner)
        // Converting as the owner switches the unit and rewrites stored distances: 3.1 read as
        // kilometers is about 1.93 miles.
        assertEquals(DistanceUnit.KILOMETERS, api.convertAllWorkouts().getOrThrow().distance_unit)
        assertEquals("1.93", api.getWorkout(runId).getOrThrow().workout_activities!!.single().distance)
    }
}
