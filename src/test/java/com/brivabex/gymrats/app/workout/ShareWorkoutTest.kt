/*
 * Seeds a workout with one photo through the API, then opens the share route with the workout's
 * id, its challenge's id and its photo URL. The test checks the card's texts and the switch that
 * removes the challenge from the card. It then calls shareBitmap itself, with the uploaded photo
 * decoded from the stub store. Last, it checks the chooser intent that shareBitmap starts and the
 * file it writes.
 */
package com.brivabex.gymrats.app.workout

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import com.brivabex.gymrats.app.domain.modify_workout.model.MediaItem
import com.brivabex.gymrats.app.domain.share.shareBitmap
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import java.io.File
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A workout's photo made into a card to share as an image (Route.ShareWorkout, which no screen
 * of the app opens, so it is opened by its route).
 */
@RunWith(RobolectricTestRunner::class)
class ShareWorkoutTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun shareAWorkoutAsAnImage() {
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        // A blank 90 by 120 bitmap is the only photo, so the fetched workout has a photo_url and
        // the store holds a single upload.
        val photo = MediaItem.CameraImage(Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888))
        // 1_800_000 milliseconds is 30 minutes.
        val run = WorkoutActivity.build(null, null).copy(duration_millis = 1_800_000)
        // putWorkout returns only an id, so getWorkout fetches the workout with its photo_url;
        // getOrThrow fails the test if either call is refused.
        val workout = runBlocking {
            val api = app.api(remy.token)
            val id = api.putWorkout(
                null, "Park run", null, LocalDateTime.now().minusHours(2), listOf(challenge.id), listOf(run), listOf(photo)
            ).getOrThrow()
            api.getWorkout(id).getOrThrow()
        }
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)

        // The ids are passed as strings; the !! fails the test if the server gave the workout no
        // photo_url.
        app.navigate(Route.ShareWorkout(workout.id.toString(), challenge.id.toString(), workout.photo_url!!))

        // The card (shown, and drawn once more for the export) names the workout and its challenge.
        app.waitFor(hasText("Park run"), count = 2)
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        // Waiting for Share means the controls under the card are up before the switch is used.
        app.waitForText(app.string(R.string.share))
        // The first switch takes the challenge off the card.
        val switch = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)
        // Index 0 is the first switch in tree order.
        app.compose.onAllNodes(switch)[0].performSemanticsAction(SemanticsActions.OnClick)
        // The name has to leave every node, both the card shown and the one drawn for export.
        app.waitForGone("Cheese Sprint")

        // Share renders the card's layer to a bitmap (GraphicsLayer.toImageBitmap), which
        // Robolectric cannot do (its software snapshot cannot draw a RenderNode layer); the rest of
        // the export, shareBitmap, runs here with the workout's photo as the server serves it.
        val bytes = app.server.store.uploads.values.single().bytes!!
        // The uploaded bytes are decoded back into the Bitmap that shareBitmap takes.
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The name "check-in" becomes the file name, so the Uri and the file checked below end in
        // check-in.jpg.
        app.scenario.onActivity { shareBitmap(it, image, "check-in") }

        // nextStartedActivity takes the next intent started through the shadow application, which
        // is expected to be a chooser.
        val chooser = shadowOf(app.context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT; the typed getParcelableExtra is
        // deprecated on newer API levels, so the warning is suppressed.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        @Suppress("DEPRECATION")
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The Uri is built from the app's provider authority and the files path, plus the name
        // given to shareBitmap.
        assertEquals("content://com.brivabex.gymrats.app.provider/files/check-in.jpg", stream.toString())
        // The JPEG is written to the app's files directory and must not be empty.
        assertTrue(File(app.context.filesDir, "check-in.jpg").length() > 0)
    }
}
