/*
 * Checks the adapters registered on the app's Gson. Enums are written as their rawValue strings
 * and read back, with unknown strings mapping to a fallback constant or to null.
 * AccountNotificationData is read only as a NewMemberRequest. java.time values are written as UTC
 * instants and read back in the device's zone. Every read goes through the read helper, which
 * deserializes a JSON string into the reified type. The time test changes the default zone, and
 * restoreZone puts back the zone captured when the instance was built, so later tests see the
 * JVM's own zone.
 */
package com.brivabex.gymrats.app.core.typeadapter

import com.brivabex.gymrats.app.api.model.AccountNotificationData
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.Challenge.GroupType
import com.brivabex.gymrats.app.api.model.Challenge.MemberRole
import com.brivabex.gymrats.app.api.model.FillMethod
import com.brivabex.gymrats.app.api.model.WorkoutVersion
import com.brivabex.gymrats.app.di.CoreModule
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The adapters as the app's Gson (CoreModule.providesGson) has them registered. */
class GsonAdaptersTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own Gson from
     * providesGson.
     */
    private val gson = CoreModule.providesGson()
    /**
     * Captured before any test changes it, so restoreZone can put it back.
     */
    private val zone = TimeZone.getDefault()

    /**
     * Runs after every test, including a failing one, so a zone set in one test never leaks into
     * the next.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Gives null wherever the adapter yields null, as for an unknown GroupType string or an
     * unreadable time below.
     */
    private inline fun <reified T> read(json: String): T? = gson.fromJson(json, T::class.java)

    /** Each value is written as its wire string and read back as itself. */
    private inline fun <reified T : Enum<T>> roundTrips(wire: (T) -> String) {
        for (value in enumValues<T>()) {
            // Checks both directions for every constant: the written JSON is exactly the quoted
            // wire string, and reading that JSON gives the same constant back.
            assertEquals("\"${wire(value)}\"", gson.toJson(value, T::class.java))
            assertEquals(value, read<T>(gson.toJson(value, T::class.java)))
        }
    }

    @Test
    fun enumsRoundTripAndReadUnknownValuesAsTheirFallback() {
        roundTrips<FillMethod> { it.rawValue }
        roundTrips<GroupType> { it.rawValue }
        roundTrips<MemberRole> { it.rawValue }
        roundTrips<WorkoutVersion> { it.rawValue }
        roundTrips<AppIntegration> { it.rawValue }

        // Unknown strings fall back differently per type: FillMethod to NONE, MemberRole,
        // WorkoutVersion and AppIntegration to UNKNOWN, and GroupType to null rather than to a
        // constant.
        assertEquals(FillMethod.NONE, read<FillMethod>("\"banner\""))
        assertEquals(listOf(GroupType.CLUB, null), listOf(read<GroupType>("\"CLUB\""), read<GroupType>("\"team\"")))
        assertEquals(listOf(MemberRole.ADMIN, MemberRole.UNKNOWN), listOf(read<MemberRole>("\"ADMIN\""), read<MemberRole>("\"owner\"")))
        assertEquals(WorkoutVersion.UNKNOWN, read<WorkoutVersion>("\"V1\""))
        assertEquals(AppIntegration.UNKNOWN, read<AppIntegration>("\"strava\""))
    }

    @Test
    fun accountNotificationDataIsReadAsANewMemberRequestOrNothing() {
        val request = AccountNotificationData.NewMemberRequest("Rat Race", 5, "Remy", 7, null)
        // Written and read through the base type, so the adapter itself must choose
        // NewMemberRequest when reading.
        val json = gson.toJson(request, AccountNotificationData::class.java)
        assertEquals(request, read<AccountNotificationData>(json))
        // A member_id alone is enough to produce a NewMemberRequest, with every other field left
        // null.
        assertEquals(
            AccountNotificationData.NewMemberRequest(null, null, null, 7, null),
            read<AccountNotificationData>("""{"member_id": 7}"""),
        )
        // A payload without member_id, or one that is not an object at all, reads as null instead
        // of throwing.
        assertEquals(null, read<AccountNotificationData>("""{"workout_id": 3}"""))
        assertEquals(null, read<AccountNotificationData>("\"new_member\""))
    }

    @Test
    fun timesAreInstantsOnTheWireAndWallTimeOnTheDevice() {
        // GMT+02:00 is a fixed offset with no daylight saving, so every wall time below is exactly
        // two hours ahead of UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"))
        val noon = Instant.parse("2024-05-01T12:00:00Z")
        // Instants are written in UTC with a Z suffix whatever the device zone is.
        assertEquals("\"2024-05-01T12:00:00Z\"", gson.toJson(noon))
        // With an offset, without one (UTC) and unreadable.
        assertEquals(
            listOf(noon, noon, noon, null),
            listOf("2024-05-01T12:00:00Z", "2024-05-01T14:00:00+02:00", "2024-05-01T12:00:00", "soon").map { read<Instant>("\"$it\"") },
        )

        // At GMT+2 the wall time 14:00 is 12:00 UTC, so it is written as the instant 12:00Z.
        val wallTime = LocalDateTime.of(2024, 5, 1, 14, 0)
        assertEquals("\"2024-05-01T12:00:00Z\"", gson.toJson(wallTime))
        // Reading reverses the conversion: 12:00Z becomes 14:00 in the device zone, and a string
        // with no offset is taken as UTC and converted the same way.
        assertEquals(listOf(wallTime, wallTime, null), listOf("2024-05-01T12:00:00Z", "2024-05-01T12:00:00", "later").map { read<LocalDateTime>("\"$it\"") })

        val day = LocalDate.of(2024, 5, 1)
        assertEquals("\"2024-05-01\"", gson.toJson(day))
        // A timestamp yields the date of the UTC instant, not the date it falls on at GMT+2:
        // 23:30Z would already be 01:30 the next day there, yet the expected value is the same
        // day.
        assertEquals(listOf(day, day, null), listOf("2024-05-01", "2024-05-01T23:30:00Z", "May 1").map { read<LocalDate>("\"$it\"") })

        // Reading accepts hours and minutes with or without seconds, and an out-of-range hour such
        // as 25 reads as null.
        assertEquals("\"09:30\"", gson.toJson(LocalTime.of(9, 30)))
        assertEquals(
            listOf(LocalTime.of(9, 30), LocalTime.of(9, 30, 15), null),
            listOf("09:30", "09:30:15", "25:00").map { read<LocalTime>("\"$it\"") },
        )
    }
}
