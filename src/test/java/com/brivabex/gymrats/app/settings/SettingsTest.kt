/*
 * Drives the settings hub and its sub-screens against the stub server, checking both the server's
 * store and the account the app saved locally. openSettings signs up, can change the stored
 * account before launch, and waits until the hub shows. Saving through the app stops a spinner,
 * which keeps Compose from idling, so tests wait on saved() before the next action. The preset
 * test resolves the picker intent the app started, runs that activity in its own scenario, and
 * feeds its result back to the app's activity.
 */
package com.brivabex.gymrats.app.settings

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.auth.pickPhoto
import com.brivabex.gymrats.app.auth.replace
import com.brivabex.gymrats.app.auth.tap
import com.brivabex.gymrats.app.auth.type
import com.brivabex.gymrats.app.contract.UnsplashActivityContract
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.support.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings hub, opened from the drawer's menu, and the settings it leads to, against the
 * stub server.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val app = AppRule()

    private fun text(id: Int) = app.context.getString(id)

    /**
     * before runs after sign-up but before launch, so changes to the stored account are in place
     * when the app first loads it.
     */
    private fun openSettings(name: String = "Remy", before: (Account) -> Unit = {}): Account {
        val account = app.signUp(name)
        before(account)
        app.launch()
        app.waitForText(text(R.string.noParticipation))
        app.tap(text(R.string.settings))
        app.waitForText(text(R.string.changeProfilePicture))
        return account
    }

    private fun stored(account: Account) = app.server.store.accounts.getValue(account.id)

    /**
     * The account as the app keeps it. The app saves the server's answer and stops its spinner in
     * one step, so a test waits for this before it acts again: the spinner never lets Compose idle.
     */
    private fun saved() = AuthRepo(app.context, null, CoreModule.sharedPreferences(app.context)).currentAccount

    @Test
    fun profilePictureIsUploadedAndRemoved() {
        val account = openSettings()

        app.tap(text(R.string.changeProfilePicture))
        app.tap(text(R.string.uploadMyOwn))
        app.pickPhoto()
        app.waitUntil { stored(account).profilePictureUrl != null }
        // The server side can be done before the app has saved its answer, so the local copy is
        // awaited too before the next tap.
        app.waitUntil { saved().profile_picture_url != null }

        // With a picture set, the sheet offers to remove it.
        app.tap(text(R.string.changeProfilePicture))
        app.tap(text(R.string.removePhoto))
        app.waitUntil { stored(account).profilePictureUrl == null }
    }

    /**
     * Opens Choose a preset and the picker the app asked for, as Android resolves it, then taps
     * its second photo or goes back; the app gets the picker's result. Gives the URL it returned.
     */
    private fun choosePreset(pick: Boolean): String? {
        // Drains every activity started for a result and keeps the newest picker request. It polls
        // because the launch happens asynchronously after the tap.
        app.tap(text(R.string.changeProfilePicture))
        app.tap(text(R.string.chooseAPreset))
        var request: Intent? = null
        app.waitUntil {
            app.scenario.onActivity { activity ->
                generateSequence { shadowOf(activity).nextStartedActivityForResult }
                    .lastOrNull { it.intent.action == UnsplashActivityContract.ACTION_PICK_UNSPLASH_PHOTO }
                    ?.let { request = it.intent }
            }
            request != null
        }
        // Resolves the request through the package manager as Android would, so the picker class
        // the app targets is the one that gets launched.
        val picker = app.context.packageManager.resolveActivity(request!!, 0)!!.activityInfo
        return ActivityScenario.launchActivityForResult<ComponentActivity>(Intent(request).setClassName(picker.packageName, picker.name)).use { scenario ->
            val second = hasContentDescription("Preset 2")
            // Tapping the second preset returns its URL, while going back finishes the picker with
            // no result data, so the function returns null.
            if (pick) app.waitFor(second).also { app.compose.onNode(second).performClick() }
            else scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            val result = scenario.result
            // Hands the picker's result to the app's activity as the answer to the original
            // request, which is what the app's launcher waits for.
            app.scenario.onActivity { shadowOf(it).receiveResult(request, result.resultCode, result.resultData) }
            result.resultData?.getStringExtra(UnsplashActivityContract.EXTRA_URL)
        }
    }

    @Test
    fun profilePictureIsAPresetAndBackingOutOfThePickerKeepsIt() {
        val account = openSettings()

        val url = choosePreset(pick = true)!!
        // The second preset is served from presets/1.png under the stub server's base URL.
        assertEquals(app.server.baseUrl + "presets/1.png", url)
        app.waitUntil { stored(account).profilePictureUrl == url }
        app.waitUntil { saved().profile_picture_url == url }

        assertNull(choosePreset(pick = false))
        // A cancelled pick triggers no save to await, so the test waits for idle and then checks
        // that nothing changed.
        app.compose.waitForIdle()
        assertEquals(url, stored(account).profilePictureUrl)
        assertEquals(url, saved().profile_picture_url)
    }

    @Test
    fun changeNameShowsTheNewNameInSettings() {
        val account = openSettings()
        app.tap(text(R.string.name))
        app.replace(text(R.string.name), "Remy the Rat")
        app.tap(text(R.string.save))

        // The field holds the new name too, so the app's own copy tells when the save is done.
        app.waitUntil { saved().full_name == "Remy the Rat" }
        app.waitForText("Remy the Rat")
        assertEquals("Remy the Rat", stored(account).fullName)
    }

    @Test
    fun changeNameWantsAName() {
        val account = openSettings()
        app.tap(text(R.string.name))
        // A blank name is rejected by the app, so no request is sent and the server keeps the
        // sign-up name.
        app.replace(text(R.string.name), " ")
        app.tap(text(R.string.save))

        app.waitForText(text(R.string.nameRequired))
        assertEquals("Remy", stored(account).fullName)
    }

    @Test
    fun changeEmailShowsTheNewEmailInSettings() {
        val account = openSettings()
        app.tap(text(R.string.email))
        // The input has mixed case, yet both the saved and stored email end up lower-cased.
        app.replace(text(R.string.email), "Remy@Rats.Example")
        app.tap(text(R.string.save))

        // As for the name: the app's own copy tells when the save is done.
        app.waitUntil { saved().email == "remy@rats.example" }
        app.waitForText("remy@rats.example")
        assertEquals("remy@rats.example", stored(account).email)
    }

    @Test
    fun changeEmailToSomethingThatIsNoEmailShowsTheServersMessage() {
        val account = openSettings()
        app.tap(text(R.string.email))
        app.replace(text(R.string.email), "remy at rats")
        app.tap(text(R.string.save))

        app.waitForText("Please enter a valid email.")
        // An invalid address reaches the server, which answers with its message and keeps the
        // sign-up address.
        assertEquals("remy@example.com", stored(account).email)
    }

    @Test
    fun changePasswordLetsTheNewOneSignIn() {
        openSettings()
        app.tap(text(R.string.password))
        // signUp's accounts use this pattern as their password, so this is the correct current
        // one.
        app.type(text(R.string.currentPassword), "password-Remy")
        app.type(text(R.string.newPassword), "cheese-is-life")
        app.type(text(R.string.confirmNewPassword), "cheese-is-life")
        app.tap(text(R.string.save))

        // Saved, the screen closes back to settings.
        app.waitForText(text(R.string.changeProfilePicture))
        // Signing in with the new password through the API proves the server changed it.
        assertTrue(runBlocking { app.api().signIn("remy@example.com", "cheese-is-life") }.isSuccess)
    }

    @Test
    fun changePasswordWithAWrongCurrentOneShowsTheServersMessage() {
        openSettings()
        app.tap(text(R.string.password))
        app.type(text(R.string.currentPassword), "password-Emile")
        app.type(text(R.string.newPassword), "cheese-is-life")
        app.type(text(R.string.confirmNewPassword), "cheese-is-life")
        app.tap(text(R.string.save))

        app.waitForText("Your current password is incorrect.")
        // After the rejected change, the old password still signs in.
        assertTrue(runBlocking { app.api().signIn("remy@example.com", "password-Remy") }.isSuccess)
    }

    @Test
    fun changePasswordChecksTheNewOneLocally() {
        openSettings()
        app.tap(text(R.string.password))
        app.type(text(R.string.currentPassword), "password-Remy")
        app.type(text(R.string.newPassword), "short")
        // Both new fields are five characters long and differ by a letter, so the range message
        // shows twice and the mismatch once, before anything is sent.
        app.type(text(R.string.confirmNewPassword), "shirt")
        app.tap(text(R.string.save))

        app.waitForText(text(R.string.passwordRangeMessage), count = 2)
        app.waitForText(text(R.string.passwordsDoNotMatch))
    }

    @Test
    fun distanceUnitIsChangedOnTheServer() {
        val account = openSettings()
        app.tap(text(R.string.distanceUnit))
        app.tap(text(R.string.kilometers))

        app.waitUntil { stored(account).distanceUnit == "kilometers" }
    }

    @Test
    fun distanceUnitLeadsToTheAnnouncementWhileTheConversionWasPutOff() {
        // With the conversion prompt put off, opening distance unit shows the announcement instead
        // of the choice list.
        openSettings { stored(it).conversionPromptState = "not_right_now" }
        app.tap(text(R.string.distanceUnit))

        app.waitForText(text(R.string.supportHasArrived))
    }

    @Test
    fun pushNotificationKindIsTurnedOffOnTheServer() {
        val account = openSettings()
        app.tap(text(R.string.pushNotifications))
        app.waitForText(text(R.string.whenSomeoneLogsAnActivity))

        // The switches stand in the order activity, comment, chat message.
        app.compose.onAllNodes(isToggleable())[0].performSemanticsAction(SemanticsActions.OnClick)

        app.waitUntil { !stored(account).workoutNotificationsEnabled }
        // Only the activity switch changed, and the comment notifications stay on.
        assertTrue(stored(account).commentNotificationsEnabled)
    }
}
