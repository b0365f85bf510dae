/*
 * Each test seeds Remy's account in the stub store with a challenge and two workouts of 10 and 20
 * miles. It sets the phone's network country through Robolectric's TelephonyManager shadow and
 * launches the app. It then answers the metric announcement. The store's account and workout
 * objects are read after each answer, so the conversion's results are checked where the server
 * keeps them: the prompt state, the distance unit and each distance. The last test calls
 * AccountSettingsService.syncAndPrompt directly, with no screen.
 */
package com.brivabex.gymrats.app.conversion

import android.telephony.TelephonyManager
import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.DeviceSettingsService
import com.brivabex.gymrats.app.integrations.tap
import com.brivabex.gymrats.app.integrations.touch
import com.brivabex.gymrats.app.support.AppRule
import gymrats.stub.Workout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The metric system announcement: an account that logged distances in miles, on a phone in a
 * country that measures in kilometers, is asked at start (MainViewModel syncs the account settings,
 * and the server's conversion method for the phone's country says "prompt").
 */
@RunWith(RobolectricTestRunner::class)
class ConversionTest {
    @get:Rule
    val app = AppRule()

    private lateinit var account: Account
    private lateinit var run: Workout
    private lateinit var ride: Workout

    private fun string(id: Int) = app.context.getString(id)

    /**
     * The workout goes straight into the store with its distance in miles and is linked to the
     * challenge.
     */
    private fun workout(title: String, miles: Double, challengeId: Int) =
        Workout(app.server.store.newId(), account.id, "v1").apply {
            this.title = title
            distance = miles
            challengeIds += challengeId
            app.server.store.workouts[id] = this
        }

    /** Starts the app in [country] for an account with two workouts of 10 and 20 miles. */
    private fun start(country: String = "de") {
        account = app.signUp("Remy")
        val challenge = app.challenge(account, "Cheese Sprint")
        run = workout("Run", 10.0, challenge.id)
        ride = workout("Ride", 20.0, challenge.id)
        // The country is set before launch, because the start-up sync reads it.
        shadowOf(app.context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso(country)
        app.launch()
    }

    /**
     * This is the server's own account record, read again on every call.
     */
    private fun server() = app.server.store.accounts[account.id]!!

    /** The top bar's Next, a text that takes taps (no click action of its own). */
    private fun next() = app.touch(string(R.string.next))

    /** Waits for the drawer on the account's challenge again. */
    private fun backInTheDrawer() = app.waitFor(hasText("Cheese Sprint"), count = 2)

    @Test
    fun theAnnouncementShowsAtStartAndPreferringMilesSettlesIt() {
        start()
        app.waitForText(string(R.string.metricSystem))
        app.waitForText(string(R.string.supportHasArrived))

        // Preferring miles settles the prompt without touching the distances.
        app.tap(string(R.string.iPreferMiles))

        backInTheDrawer()
        app.waitUntil { server().conversionPromptState == "converted" }
        assertEquals("miles", server().distanceUnit)
        // The run keeps exactly 10 miles.
        assertEquals(10.0, run.distance!!, 0.0)
    }

    @Test
    fun handlingItLaterPutsItOffAndSettingsOffersItAgain() {
        start()
        app.tap(string(R.string.iWillHandleLater))

        backInTheDrawer()
        // Putting the prompt off records the state "not_right_now" on the server.
        app.waitUntil { server().conversionPromptState == "not_right_now" }

        // Settings' distance unit leads to the announcement instead of the unit picker.
        app.tap(string(R.string.settings))
        app.tap(string(R.string.distanceUnit))
        app.waitForText(string(R.string.metricSystem))
    }

    @Test
    fun inAMilesCountryNoAnnouncementShowsAndThePromptIsSettled() {
        start(country = "us")
        backInTheDrawer()
        app.waitUntil { server().conversionPromptState == "converted" }
        // In a miles country the announcement never appears, yet the prompt is still marked
        // settled.
        assertEquals(0, app.compose.onAllNodes(hasText(string(R.string.metricSystem))).fetchSemanticsNodes().size)
        assertEquals("miles", server().distanceUnit)
    }

    @Test
    fun realMilesAreShownInKilometersWithTheirValuesKept() {
        start()
        app.tap(string(R.string.greatKm))
        app.waitForText(string(R.string.kilometerUsageQuestion))
        app.tap(string(R.string.kilometerUsageMiles))
        app.waitForText(string(R.string.wellConvertMiles))
        app.tap(string(R.string.understood))

        backInTheDrawer()
        app.waitUntil { server().conversionPromptState == "converted" }
        assertEquals("kilometers", server().distanceUnit)
        // Both distances keep their numbers. Only the unit shown changes.
        assertEquals(listOf(10.0, 20.0), listOf(run.distance, ride.distance))
    }

    @Test
    fun kilometersTypedAsMilesKeepTheirNumbersOnceEvenWhenTappedTwice() {
        start()
        app.tap(string(R.string.greatKm))
        app.tap(string(R.string.kilometerUsageKilometers))
        app.waitForText(string(R.string.wellKeepTheValuesTheSame))
        // A second tap while the first is on its way is ignored: the distances are converted once.
        app.tap(string(R.string.understood))
        // This second tap comes before the first one's request has finished.
        app.tap(string(R.string.understood))

        backInTheDrawer()
        assertEquals("kilometers", server().distanceUnit)
        // Numbers typed as kilometers are stored as miles: 10 becomes 10 / 1.609344 ≈ 6.2137. A
        // second conversion would give about 3.861.
        assertEquals(10.0 / 1.609344, run.distance!!, 1e-9)
        assertEquals(20.0 / 1.609344, ride.distance!!, 1e-9)
    }

    @Test
    fun someOfEachConvertsOnlyThePickedWorkoutsAndNeedsAPick() {
        start()
        app.tap(string(R.string.greatKm))
        app.tap(string(R.string.kilometerUsageBoth))
        app.waitForText(string(R.string.workoutSelection))
        // The list shows each distance with two decimals and "mi".
        app.waitForText("10.00 mi")
        app.waitForText("20.00 mi")

        // Nothing picked yet.
        next()
        // Next with no workout picked stays on the list and shows this error.
        app.waitForText("Select at least one workout to convert.")

        // Tapping Ride picks only that workout.
        app.tap("Ride")
        next()
        app.waitForText(string(R.string.manualMilesConfirmation))
        app.tap(string(R.string.understood))

        backInTheDrawer()
        assertEquals("kilometers", server().distanceUnit)
        assertEquals(10.0, run.distance!!, 0.0)
        // Only the ride is converted: 20 / 1.609344 ≈ 12.4274. The run stays at 10.
        assertEquals(20.0 / 1.609344, ride.distance!!, 1e-9)
    }

    @Test
    fun thePromptIsAskedOnlyWhileNeededAndOnlyWithDistancesToConvert() = runBlocking {
        // The account is not signed in to the app. The service below uses an API built with its
        // token instead.
        account = app.signUp("Colette", signIn = false)
        shadowOf(app.context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("de")
        // The service is built by hand from the same providers as CoreModule. The shadow's country
        // is set before it syncs.
        val settings = AccountSettingsService(
            CoreModule.sharedPreferences(app.context), app.api(account.token),
            DeviceSettingsService(app.context), CoreModule.providesGson()
        )

        // No distances yet: nothing to ask, the unit simply follows the country.
        assertFalse(settings.syncAndPrompt())
        assertEquals(DistanceUnit.KILOMETERS, settings.distanceUnit)

        // Put off earlier: not asked at start, whatever there is to convert.
        server().conversionPromptState = "not_right_now"
        // Adds a new challenge with a 10-mile workout, so there is now a distance to convert.
        workout("Run", 10.0, app.challenge(account, "Knife Drills").id)
        assertFalse(settings.syncAndPrompt())

        server().conversionPromptState = "needs_prompt"
        // The prompt is asked only when the state is "needs_prompt" and a distance exists.
        assertTrue(settings.syncAndPrompt())
    }
}
