/*
 * Tests the home-screen widget without drawing it. start seeds the stub server with a photo
 * check-in. widget renders RatWidget with Glance on an IO thread and flattens the resulting
 * RemoteViews into their action objects by reflection. texts, bitmaps and tap then read fields of
 * those actions, and open launches MainActivity with the tap's intent, replacing app.scenario so
 * the rule's helpers follow the new activity.
 */
package com.brivabex.gymrats.app.widget

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.compose
import androidx.test.core.app.ActivityScenario
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.domain.main.MainActivity
import com.brivabex.gymrats.app.domain.widget.RatWidget
import com.brivabex.gymrats.app.domain.widget.settings.WidgetSettingsViewModel
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import gymrats.stub.Medium
import gymrats.stub.Upload
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home-screen widget (RatWidget) with the latest photo of the account's challenges, and its
 * tap. Glance turns the widget into RemoteViews; on API 31 and later it lays them out with layouts
 * of its own that this build's resources leave out (tools/aapt-fix-res.py drops folders past
 * API 29), so the test reads what the RemoteViews set (texts, bitmaps, the tap's intent) instead of
 * drawing them. Nothing in the app navigates to the widget settings, so they open through their
 * route.
 */
@OptIn(ExperimentalGlanceApi::class, DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @get:Rule
    val app = AppRule()

    private fun string(id: Int) = app.context.getString(id)

    /** Remy, in Emile's challenge, where Emile logged a workout with a photo. */
    private fun start(): Workout {
        // Remy stays signed in as the widget's account. Emile owns the challenge and logs the
        // workout.
        val me = app.signUp("Remy")
        val owner = app.signUp("Emile", signIn = false)
        val challenge = app.challenge(owner, "Cheese Sprint")
        val workout = runBlocking {
            app.api(me.token).joinChallenge(challenge.code).getOrThrow()
            app.api(owner.token).postWorkout("Brie run", null, 30, null, null, null, null, LocalDate.now(), null).getOrThrow()
        }
        val store = app.server.store
        // The photo's bytes are a 20×20 PNG, stored as an upload. The workout gets one image
        // medium whose address is on the stub server's base URL.
        val photo = ByteArrayOutputStream().also {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        store.uploads[store.newId()] = Upload(store.newId(), "brie", "image/png").apply { bytes = photo; playbackId = "brie" }
        store.workouts.getValue(workout.id).media =
            listOf(Medium(store.newId(), app.server.baseUrl + "media/brie", null, "image", 20, 20))
        return workout
    }

    /** What the widget shows now: RatWidget's content, as the system would ask for it. */
    private fun widget(): List<Any> {
        // Rendering runs in GlobalScope on Dispatchers.IO, and app.waitUntil polls for it to
        // finish. await is only reached once the job is complete.
        val views = GlobalScope.async(Dispatchers.IO) { RatWidget().compose(app.context) }
        app.waitUntil { views.isCompleted }
        return actions(runBlocking { views.await() })
    }

    /**
     * Walks the class and its superclasses and reads the field from the first one that declares
     * it. If none does, the result is null.
     */
    private fun field(target: Any, name: String): Any? = generateSequence<Class<*>>(target.javaClass) { it.superclass }
        .mapNotNull { runCatching { it.getDeclaredField(name) }.getOrNull() }.firstOrNull()
        ?.apply { isAccessible = true }?.get(target)

    /**
     * Each action is followed by the actions of any nested RemoteViews, depth first, so a
     * container's texts and bitmaps are counted as well.
     */
    private fun actions(views: RemoteViews): List<Any> = (field(views, "mActions") as? List<*>).orEmpty().filterNotNull().flatMap { action ->
        listOf(action) + ((field(action, "mNestedViews") as? RemoteViews)?.let { actions(it) } ?: emptyList())
    }

    /**
     * Only setText actions count, and each value is turned into a string.
     */
    private fun List<Any>.texts() = filter { field(it, "mMethodName") == "setText" }.map { field(it, "mValue").toString() }

    private fun List<Any>.bitmaps() = count { field(it, "mMethodName") == "setImageBitmap" }

    /** The intent that a tap on the widget starts. */
    private fun List<Any>.tap(): Intent {
        // The first click response is used. If there is none, first throws and the test fails.
        val response = first { it.javaClass.simpleName == "SetOnClickResponse" }.let { field(it, "mResponse")!! }
        // The shadow of the PendingIntent gives back the intent it was made with.
        return shadowOf(field(response, "mPendingIntent") as PendingIntent).savedIntent
    }

    private fun open(intent: Intent) {
        // The intent is copied before the activity is launched with it.
        app.scenario = ActivityScenario.launch<MainActivity>(Intent(intent))
    }

    @Test
    fun theWidgetShowsTheLatestPhotoAndItsTapOpensTheCheckIn() {
        val workout = start()

        val widget = widget()

        // The photo, and Emile's initials where he has no picture.
        assertEquals(1, widget.bitmaps())
        assertEquals(listOf("EE"), widget.texts())
        val tap = widget.tap()
        assertEquals(workout.id, tap.extras?.get("workout_id"))
        open(tap)
        app.waitForText("30 min")
    }

    @Test
    fun withTheSettingToOpenTheAppNormallyATapOpensTheDrawer() {
        start()
        app.launch()
        app.waitForText("Cheese Sprint", count = 2)
        app.navigate(Route.WidgetSettings)
        val openApp = hasText(string(R.string.open_app)).and(hasClickAction())
        app.waitUntil { app.compose.onAllNodes(openApp).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onAllNodes(openApp)[0].performSemanticsAction(SemanticsActions.OnClick)
        // The choice is saved in shared preferences, and the test waits for it there before going
        // on.
        app.waitUntil { WidgetSettingsViewModel.openAppNormally(CoreModule.sharedPreferences(app.context)) }
        // The app is closed so that the widget's tap opens it fresh.
        app.scenario.close()

        open(widget().tap())

        app.waitForText("Cheese Sprint", count = 2)
        // With the setting on, the tap lands on the drawer and the check-in's duration is not
        // shown.
        assertFalse(app.compose.onAllNodes(hasText("30 min")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun theWidgetKeepsTheLastCheckInWhenTheServerHasNoneToGive() {
        val workout = start()
        // The first render lets the widget see the check-in before the server loses it.
        widget()
        app.server.store.workouts.remove(workout.id)

        val widget = widget()

        assertEquals(1, widget.bitmaps())
        // The second render still shows the photo and still opens the removed workout.
        assertEquals(workout.id, widget.tap().extras?.get("workout_id"))
    }

    @Test
    fun signedOutTheWidgetShowsItsEmptyFaceAndATapOpensTheApp() {
        // No account has signed up, so the widget renders signed out.
        val widget = widget()

        assertEquals(listOf(string(R.string.latest_check_in)), widget.texts())
        assertEquals(0, widget.bitmaps())
        val tap = widget.tap()
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertFalse(tap.hasExtra("workout_id"))
    }
}
