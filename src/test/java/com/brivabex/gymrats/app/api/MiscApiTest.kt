/*
 * Checks three api calls against the StubApi rule in a single test: workouts offered for
 * conversion in a distance challenge, place search by part of a name and a kind, and Health
 * Connect sessions posted and then read back. The rule supplies the api, and signing up comes
 * first so the later calls have an account. Each call returns a Result, and getOrThrow ends the
 * test with its exception on failure.
 */
package com.brivabex.gymrats.app.api

import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.HealthConnectExercise
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The plain Application: these calls need none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MiscApiTest {
    @get:Rule
    val stub = StubApi()

    @Test
    fun workoutsToConvertPlacesAndDeviceActivities() = runBlocking {
        val api = stub.api()
        stub.signUp("Kim")
        // The challenge is scored by distance and runs from a week ago to a week ahead, so the
        // workouts logged yesterday fall inside it.
        val challenge = api.putChallenge(
            null, LocalDate.now().minusDays(7), LocalDate.now().plusDays(7), "Run Club", null,
            null, Challenge.ScoreBy.DISTANCE, false, emptyList()
        ).getOrThrow()

        // Only workouts with a distance are offered for the conversion.
        val run = api.postWorkout(
            title = "Run", description = null, duration = 30, distance = "5", steps = null, calories = null,
            points = null, day = LocalDate.now().minusDays(1), time = LocalTime.of(7, 0)
        ).getOrThrow()
        // Lift has no distance, so workoutsToConvert must leave it out.
        api.postWorkout(
            title = "Lift", description = null, duration = 45, distance = null, steps = null, calories = null,
            points = null, day = LocalDate.now().minusDays(1), time = LocalTime.of(8, 0)
        ).getOrThrow()
        val toConvert = api.workoutsToConvert().getOrThrow()
        assertEquals(listOf(run.id), toConvert.map { it.id })
        assertEquals("Run Club", toConvert.single().challenge_name)
        // The distance sent as "5" comes back with two decimals and a mile unit.
        assertEquals("5.00 mi", toConvert.single().distance)

        // Places by name and kind.
        assertEquals(listOf("London"), api.searchGeonameFeatures("lon", "P", "en").getOrThrow().map { it.title })
        assertEquals(listOf("Germany"), api.searchGeonameFeatures("germ", "A", "en").getOrThrow().map { it.title })
        // A query that matches nothing gives an empty list, not a failed Result.
        assertTrue(api.searchGeonameFeatures("nowhere", "P", "en").getOrThrow().isEmpty())

        // Sessions read on the device become Health Connect activities, distance in miles.
        val start = Instant.now().minusSeconds(7200)
        val session = HealthConnectExercise(
            distance = 3.1, steps = 5000, totalCalories = 320.0, activeCalories = 250.0, title = "Morning run",
            startTime = start, endTime = start.plusSeconds(1800), exerciseType = 56, id = "hc-1",
            dataOrigin = "com.example.watch", lastModifiedTime = start, clientRecordId = null,
            clientRecordVersion = 0, recordingMethod = 0, deviceModel = null, deviceManufacturer = null, deviceType = null
        )
        // The session ends 1800 seconds after its start, and toParams turns it into the posted
        // form.
        api.postIntegrationActivities(AppIntegration.HEALTH_CONNECT, listOf(session.toParams())).getOrThrow()
        val activity = api.getIntegrationActivities(AppIntegration.HEALTH_CONNECT, null).getOrThrow().activities!!.single()
        assertEquals("Morning run", activity.name)
        // The 1800-second session becomes 1,800,000 milliseconds.
        assertEquals(1_800_000, activity.duration_millis)
        // The given 3.1 is compared within 0.001 once distance_miles is converted to a Double.
        assertEquals(3.1, activity.distance_miles!!.toDouble(), 0.001)
    }
}
