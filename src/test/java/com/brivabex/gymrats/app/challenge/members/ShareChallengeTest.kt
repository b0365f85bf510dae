/*
 * Builds workouts with real PNG photos in the stub store, each served by the stub server at
 * media/<playbackId>. It then opens the share screen by route and checks the collage's counts. It
 * waits until Coil's memory cache holds every photo URL. Robolectric cannot render the collage, so
 * the test calls shareBitmap directly with one cached bitmap. It then inspects the chooser intent
 * recorded by the shadow Application and the JPEG written to filesDir.
 */
package com.brivabex.gymrats.app.challenge.members

import android.app.Application
import android.content.Intent
import android.net.Uri
import coil.memory.MemoryCache
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.challenge.home.pressButton
import com.brivabex.gymrats.app.challenge.home.see
import com.brivabex.gymrats.app.domain.share.shareBitmap
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.ShimmerImageLoader
import com.brivabex.gymrats.app.support.AppRule
import gymrats.stub.Medium
import gymrats.stub.Upload
import gymrats.stub.Workout
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The share collage of a challenge's workout photos, sent through the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class ShareChallengeTest {
    @get:Rule
    val app = AppRule()

    /** A workout of [accountId] in [challengeId] with a photo the stub server serves. */
    private fun photoWorkout(accountId: Int, challengeId: Int, rgb: Int): String {
        val store = app.server.store
        // One pixel is set to the given colour, so each workout's PNG bytes differ.
        val image = BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, rgb) }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        val upload = Upload(store.newId(), store.secret(16), "image/png").apply {
            this.bytes = bytes
            // The playback id comes from store.secret and forms the path the stub server serves
            // the bytes at.
            playbackId = store.secret(20)
        }
        store.uploads[upload.id] = upload
        val url = "${app.server.baseUrl}media/${upload.playbackId}"
        val workout = Workout(store.newId(), accountId, "v2").apply {
            title = "Photo $rgb"
            // The same URL fills both URL fields of the medium; its size of 40 by 40 matches the
            // image.
            media = listOf(Medium(store.newId(), url, url, "image", 40, 40))
            // Linking the workout to the challenge makes it count as a check-in there.
            challengeIds.add(challengeId)
        }
        store.workouts[workout.id] = workout
        return url
    }

    @Test
    fun shareTheCollageOfTheWorkoutPhotos() {
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        // Multiplying by 1 to 4 gives four different colours, so the four uploads differ.
        val urls = (1..4).map { photoWorkout(remy.id, challenge.id, it * 0x203040) }
        app.launch()
        app.see("Cheese Sprint")

        // Nothing in the app leads here: opened by its route.
        app.navigate(Route.ShareChallenge(challenge.id.toString()))

        app.see("GymRats")
        // Only Remy is a member, so the count reads 1.
        app.see("1 ${app.context.getString(R.string.member)}")
        // Four workouts give "4" followed by the lower-cased check-ins text.
        app.see("4 ${app.context.getString(R.string.checkIns).lowercase()}")
        app.pressButton(app.context.getString(R.string.shuffle))
        // Every photo of the challenge (4 fit the 2 by 2 grid) was loaded for the collage.
        val cache = ShimmerImageLoader.get(app.context).memoryCache!!
        // Coil keys the memory cache by the URL string. The wait ends only once all four URLs are
        // cached.
        app.waitUntil { urls.all { MemoryCache.Key(it) in cache.keys } }

        // The Share button's exportLayer renders the collage's layer, which Robolectric cannot
        // do (Compose snapshots layers in software there, and a RenderNode layer cannot be drawn
        // in software); its second half, shareBitmap, runs here with one of the loaded photos.
        val photo = cache[MemoryCache.Key(urls[0])]!!.bitmap
        // Runs on the main thread with the activity as context. The name "challenge" becomes the
        // file name challenge.jpg checked below.
        app.scenario.onActivity { shareBitmap(it, photo, "challenge") }

        // The Robolectric shadow records activities started from the application;
        // nextStartedActivity takes the first one.
        val started = shadowOf(app.context as Application)
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        @Suppress("DEPRECATION")
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image is shared through the app's content provider URI, not a file path.
        assertEquals("content://com.brivabex.gymrats.app.provider/files/challenge.jpg", image.toString())
        val file = ImageIO.read(File(app.context.filesDir, "challenge.jpg"))
        // The JPEG keeps the 40 by 40 size of the source photo.
        assertEquals(40 to 40, file.width to file.height)
    }
}
