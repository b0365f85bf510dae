/*
 * Exercises the Health Connect integration end to end. deviceWithARun registers
 * HealthConnectStandIn as the healthconnect binder service and fills it with records. grant sets
 * permissions through the package manager, and openHealthConnect signs up, launches and opens the
 * integration screen. The tests then drive the permission request, the switch, debug export and
 * sharing, background sync and the rationale screen, and check what reached the server's
 * integrationActivities. HealthConnectService keeps a store that outlives a single test in this
 * process, so both openHealthConnect and the sync test clear it first. When no binder service is
 * registered, the app reports Health Connect as unavailable.
 */
package com.brivabex.gymrats.app.integrations

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.datatypes.ActiveCaloriesBurnedRecord
import android.health.connect.datatypes.DataOrigin
import android.health.connect.datatypes.DistanceRecord
import android.health.connect.datatypes.ExerciseSessionRecord
import android.health.connect.datatypes.ExerciseSessionType
import android.health.connect.datatypes.Metadata
import android.health.connect.datatypes.StepsRecord
import android.health.connect.datatypes.TotalCaloriesBurnedRecord
import android.health.connect.datatypes.units.Energy
import android.health.connect.datatypes.units.Length
import android.net.Uri
import android.os.Process
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.domain.health_connect.PermissionsRationaleActivity
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AppIntegrationService
import com.brivabex.gymrats.app.service.HealthConnectService
import com.brivabex.gymrats.app.support.AppRule
import gymrats.standin.HealthConnectStandIn
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/**
 * Health Connect on a device that has it: the device's store is HealthConnectStandIn (see stubs/),
 * holding a run another app wrote. Which permissions are granted is the package manager's, as the
 * Health Connect permission screen leaves them.
 */
@RunWith(RobolectricTestRunner::class)
class HealthConnectTest {
    @get:Rule
    val app = AppRule()

    private val context: Context get() = app.context
    /**
     * One record store per test instance; whatever is added here is what the app reads once the
     * binder service is registered.
     */
    private val device = HealthConnectStandIn()
    /**
     * Package name written as the data origin of the run's records, which keeps them apart from
     * the watch's.
     */
    private val runner = "com.example.run"

    /**
     * Every record gets a random id, and modified defaults to now; the sync test passes an older
     * time to make a record look unchanged.
     */
    private fun metadata(origin: String = runner, modified: Instant = Instant.now()) = Metadata.Builder()
        .setId(UUID.randomUUID().toString())
        .setDataOrigin(DataOrigin.Builder().setPackageName(origin).build())
        .setLastModifiedTime(modified)
        .build()

    /** A device with Health Connect, and on it a 5 km run of another app, two hours ago. */
    private fun deviceWithARun(title: String = "Morning run", start: Instant = Instant.now().minus(Duration.ofHours(2))) {
        // Registering this binder service is what makes Health Connect present; the unavailable
        // test skips deviceWithARun and so never registers it.
        ShadowServiceManager.addBinderService("healthconnect", IHealthConnectService::class.java, device)
        // All records span the same 30 minutes, which is where the expected 30 * 60 * 1000 ms
        // duration comes from.
        val end = start.plus(Duration.ofMinutes(30))
        device.records += ExerciseSessionRecord.Builder(metadata(), start, end, ExerciseSessionType.EXERCISE_SESSION_TYPE_RUNNING)
            .setTitle(title).build()
        device.records += DistanceRecord.Builder(metadata(), start, end, Length.fromMeters(5000.0)).build()
        device.records += StepsRecord.Builder(metadata(), start, end, 6000).build()
        // Energy is given in calories, so 450_000.0 calories is the 450 kcal the server receives.
        device.records += TotalCaloriesBurnedRecord.Builder(metadata(), start, end, Energy.fromCalories(450_000.0)).build()
        device.records += ActiveCaloriesBurnedRecord.Builder(metadata(), start, end, Energy.fromCalories(300_000.0)).build()
        // The watch's steps in the same half hour are not the run's.
        device.records += StepsRecord.Builder(metadata(origin = "com.example.watch"), start, end, 5900).build()
    }

    /**
     * Defaults to every permission the service requests; a test passes a subset to leave some
     * ungranted.
     */
    private fun grant(permissions: Collection<String> = HealthConnectService(context).permissions) =
        permissions.forEach { context.packageManager.grantRuntimePermission(context.packageName, it, Process.myUserHandle()) }

    /** Signed in, on the Health Connect screen as the import screen's list leads there. */
    private fun openHealthConnect(): Account {
        // The service's store outlives a test in this process; a device starts without it.
        runBlocking { HealthConnectService(context).clear() }
        // Notifications are allowed already, so the app asks for no other permission meanwhile.
        shadowOf(context as Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val account = app.signUp("Remy")
        app.challenge(account, "Cheese Sprint")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        app.navigate(Route.ImportWorkout(null, "initial"))
        app.tap("Health Connect")
        return account
    }

    @Test
    fun asksForPermissionsThenSendsTheDevicesRunWhenTurnedOn() {
        deviceWithARun()
        val account = openHealthConnect()

        app.tap(context.getString(R.string.accessHealthConnect))
        // The Health Connect permission screen (the system's, from Android 14 on): the person
        // allows all five, and it returns.
        var request: Intent? = null
        // Polls the activity's started-for-result intents until one asks for health permissions;
        // any other request, such as one for notifications, is consumed and skipped.
        app.waitUntil {
            app.scenario.onActivity { activity ->
                shadowOf(activity).nextStartedActivityForResult?.let {
                    val names = it.intent.getStringArrayExtra(PERMISSION_NAMES)
                    if (names.orEmpty().any { name -> name.startsWith("android.permission.health.") }) {
                        request = it.intent
                    }
                }
            }
            request != null
        }
        // The package manager holds the real grant state, so it is updated before the result is
        // handed back.
        grant()
        val names = request!!.getStringArrayExtra(PERMISSION_NAMES)!!
        // The answer mirrors the request: the same names, with PERMISSION_GRANTED for each one.
        val answer = Intent().putExtra(PERMISSION_NAMES, names)
            .putExtra(PERMISSION_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
        // Delivers RESULT_OK for the captured request to the activity that started it.
        app.scenario.onActivity { shadowOf(it).receiveResult(request, Activity.RESULT_OK, answer) }

        app.waitFor(isToggleable())
        // With every permission granted the switch appears, and it stays off until it is turned
        // on.
        app.compose.onNode(isToggleable()).assertIsOff()
        app.compose.onNode(isToggleable()).performClick()

        // The run and its figures go to the server as an activity to import a workout from.
        app.waitUntil { app.server.store.integrationActivities.values.any { it.accountId == account.id } }
        // Only one activity reaches the server, because the run is the only exercise session on
        // the device.
        val sent = app.server.store.integrationActivities.values.single()
        assertEquals("health_connect", sent.integration)
        assertEquals("Morning run", sent.name)
        // 5000 m divided by 1609.344 m per mile is about 3.107 miles.
        assertEquals(3.107, sent.distanceMiles!!, 0.001)
        // 6000, not 11900: the watch's 5900 steps in the same half hour have another origin and
        // are not counted.
        assertEquals(6000, sent.steps)
        // The total-burned figure of 450 kcal is sent, not the 300 kcal active one.
        assertEquals(450, sent.calories)
        // The duration is the session's end minus its start: 30 minutes in milliseconds.
        assertEquals(30 * 60 * 1000, sent.durationMillis)
        app.compose.onNode(isToggleable()).assertIsOn()

        // Back on the import screen, Health Connect is the one integration, with the run to pick.
        app.navigate(Route.ImportWorkout(null, "initial"))
        app.waitForText("Morning run")
    }

    @Test
    fun permissionsLeftPartlyUngrantedKeepAskingAndSendNothing() {
        deviceWithARun()
        val permissions = HealthConnectService(context).permissions
        // Every permission but the first is granted, which still counts as not granted.
        grant(permissions.drop(1))
        openHealthConnect()

        app.waitForText(context.getString(R.string.accessHealthConnect))
        // No switch appears while any permission is missing, so nothing can be turned on or sent.
        assertEquals(0, app.compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size)
        assertTrue(app.server.store.integrationActivities.isEmpty())
    }

    @Test
    fun withoutHealthConnectTheDeviceIsToldItIsUnavailable() {
        // Without deviceWithARun no binder service is registered, so the screen reports Health
        // Connect unavailable.
        openHealthConnect()
        app.waitForText(context.getString(R.string.healthConnectUnavail))
    }

    @Test
    fun sevenTapsOnTheDescriptionTurnOnDebugModeWhichExportsAndSharesTheRecords() {
        deviceWithARun()
        grant()
        openHealthConnect()
        val description = context.getString(R.string.healthConnectDescription)
        app.waitFor(isToggleable())
        // waitForIdle after each tap lets it take effect before the next one, so all seven taps
        // count.
        repeat(7) {
            // The text itself, not the screen's tap area that holds it.
            app.compose.onNode(hasText(description), useUnmergedTree = true).performTouchInput { click() }
            app.compose.waitForIdle()
        }
        app.waitForText("Debug mode enabled")

        // The share action starts a chooser around a send intent whose stream points at an
        // exported file in the cache.
        app.tap(hasContentDescription("Share data"))
        var chooser: Intent? = null
        // Other started activities are consumed and skipped until the chooser appears.
        app.waitUntil {
            shadowOf(context as Application).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }
                ?.also { chooser = it } != null
        }
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI's authority is the package name followed by .provider.
        assertEquals("${context.packageName}.provider", uri.authority)

        // The file is found by the URI's last segment directly under cacheDir, so the export is
        // written at the top of the cache directory.
        val file = File(context.cacheDir, uri.lastPathSegment!!)
        val export = JSONObject(file.readText())
        assertEquals("AVAILABLE", export.getString("healthConnectStatus"))
        val session = export.getJSONArray("exerciseSessions").getJSONObject(0)
        assertEquals("Morning run", session.getString("title"))
        assertEquals(6000, session.getInt("steps"))
        // Every steps record of the month, the watch's too.
        assertEquals(2, export.getJSONArray("stepsRecords").length())
    }

    @Test
    fun syncSendsOnlyWhileOnAndAfterASyncOnlySessionsChangedSinceShortlyBefore() = runBlocking {
        // The run starts 20 days ago, outside the ten-day window that applies once a first sync
        // has happened.
        deviceWithARun(title = "Old run", start = Instant.now().minus(Duration.ofDays(20)))
        (device.records[0] as ExerciseSessionRecord).let { old ->
            // The old run was last changed when it was recorded.
            device.records[0] = ExerciseSessionRecord.Builder(
                metadata(modified = old.startTime), old.startTime, old.endTime, old.exerciseType
            ).setTitle("Old run").build()
        }
        // A second session, a ride that ended two hours ago, last changed now.
        device.records += ExerciseSessionRecord.Builder(
            metadata(), Instant.now().minus(Duration.ofHours(3)), Instant.now().minus(Duration.ofHours(2)),
            ExerciseSessionType.EXERCISE_SESSION_TYPE_BIKING
        ).setTitle("Ride").build()
        grant()
        val account = app.signUp("Linguini", signIn = false)
        // Cleared so state from an earlier test in this process, such as the switch or the last
        // sync, does not carry over.
        val healthConnect = HealthConnectService(context).apply { clear() }
        // Used directly with no UI; the account never signs in to the app.
        val sync = AppIntegrationService(app.api(account.token), healthConnect, context)
        fun sentNames() = app.server.store.integrationActivities.values.map { it.name }

        // Off: nothing is read or sent.
        assertTrue(sync.syncIntegrations().isSuccess)
        assertEquals(emptyList<String>(), sentNames())

        // With the integration on and no earlier sync, every session is sent however old: the
        // 20-day-old run and the ride.
        healthConnect.changeActiveStatus(true)
        sync.syncIntegrations().getOrThrow()
        assertEquals(listOf("Old run", "Ride"), sentNames())

        // The next sync sends again only what changed up to ten days before the last one, and the
        // server keeps one of each: the ride is updated, the old run left as it was.
        app.server.store.integrationActivities.values.forEach { it.name += " (kept)" }
        // On the second sync the ride, changed now, is sent again and overwrites its marked name,
        // while the run, last changed 20 days ago, falls outside the window and keeps its mark.
        sync.syncIntegrations().getOrThrow()
        assertEquals(listOf("Old run (kept)", "Ride"), sentNames())
    }

    @Test
    fun theRationaleHealthConnectShowsSaysWhatIsReadAndDoneCloses() {
        // Android 14 and later ask for it through an alias of the same screen.
        val intent = Intent("android.intent.action.VIEW_PERMISSION_USAGE")
            .addCategory("android.intent.category.HEALTH_PERMISSIONS").setPackage(context.packageName)
        // Exactly one activity of the app answers this action and category, and it is an alias
        // whose target is PermissionsRationaleActivity.
        val alias = context.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        assertEquals(PermissionsRationaleActivity::class.java.name, alias.targetActivity)
        // Pointed at the activity itself so the scenario launches it directly; the alias check
        // above covers how the system reaches it.
        intent.setClass(context, PermissionsRationaleActivity::class.java)
        // use closes the scenario at the end, even when an assertion inside fails.
        ActivityScenario.launch<PermissionsRationaleActivity>(intent).use { scenario ->
            app.waitForText(context.getString(R.string.healthConnectRationale))
            app.tap(context.getString(R.string.done))
            var rationale: Activity? = null
            // Captured so the wait below can poll it after Done is tapped.
            scenario.onActivity { rationale = it }
            // Done passes once the activity reports that it is finishing.
            app.waitUntil { rationale!!.isFinishing }
        }
    }

    private companion object {
        /**
         * Extra keys of the platform's permission request intent, used both to find the health
         * request and to build its answer.
         */
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
